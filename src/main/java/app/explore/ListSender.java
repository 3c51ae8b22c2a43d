package app.explore;

import java.util.List;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import results.ResultUtils;
import scope.CoroutineScope;

/**
 * Coroutine body that hands a finished item list to the view model's explore LiveData and
 * completes.
 */
public final class ListSender extends SuspendLambda implements Function2 {
    public final List $items;
    public final ExploreViewModel this$0;

    public ListSender(ExploreViewModel viewModel, List list, Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = viewModel;
        this.$items = list;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ListSender(this.this$0, this.$items, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ListSender) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // postValue works off the main thread. Delivery to observers happens later on the main
        // thread, and back-to-back posts collapse to the latest list.
        this.this$0.exploreLiveData.postValue(this.$items);
        return Unit.a;
    }
}
