/*
 * Coroutine body that publishes a finished list of explore items to the view model's explore
 * LiveData, then completes with Unit.
 */
package app.explore;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ListSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $items;
    public final ExploreViewModel this$0;

    public ListSender(ExploreViewModel viewModel, List list, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = viewModel;
        this.$items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ListSender(this.this$0, this.$items, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance is made through create for each start and run with Unit as the resumed
        // value.
        return ((ListSender) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // postValue hands the list over to the main thread, so this can run off it; if several
        // posts arrive before delivery, observers get only the last list.
        this.this$0.getExploreLiveData().postValue(this.$items);
        return Unit.INSTANCE;
    }
}
