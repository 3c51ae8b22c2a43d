/*
 * Suspend lambda that pushes the captured item list into the view model's explore LiveData and
 * returns Unit.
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

public final class ListUploader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $items;
    public final ExploreViewModel this$0;

    public ListUploader(ExploreViewModel viewModel, List list, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = viewModel;
        this.$items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Copies the captured view model and list into a new instance for the given continuation.
        return new ListUploader(this.this$0, this.$items, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ListUploader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Stops with the failure if the resumed value holds one, before anything is posted.
        ResultKt.throwOnFailure(obj);
        // Posting rather than setting lets this run on a background thread; the value reaches
        // observers later, on the main thread.
        this.this$0.getExploreLiveData().postValue(this.$items);
        return Unit.INSTANCE;
    }
}
