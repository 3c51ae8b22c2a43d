/*
 * Suspend lambda that maps a single Explore for the given TagItem into card items, using the
 * ExploreItemMapper taken from the view model's lazy state. The body runs to the end without
 * suspending and returns the mapper's output.
 */
package app.explore;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.melsavex.common.model.main.Explore;
import kotlin.ResultKt;
import tags.TagItem;

public final class ExploreRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Explore $explore;
    public final TagItem $request;
    public final ExploreViewModel this$0;

    public ExploreRefresher(ExploreViewModel viewModel, TagItem request, Explore explore, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = viewModel;
        this.$request = request;
        this.$explore = explore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ExploreRefresher(this.this$0, this.$request, this.$explore, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke creates a new instance bound to the continuation and starts it with Unit as the
        // resumed value.
        return ((ExploreRefresher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here instead of being mapped.
        ResultKt.throwOnFailure(obj);
        return ((ExploreItemMapper) this.this$0.getLazyState().getValue()).mapExploreList(this.$request, kotlin.collections.CollectionsKt.listOf(this.$explore));
    }
}
