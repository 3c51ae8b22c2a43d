/*
 * Coroutine body that turns one Explore into the card items for a request: it takes the
 * ExploreItemMapper held in the view model's lazy state and maps a one-element list containing
 * explore. It has no suspension point, so the mapped list is returned directly as the coroutine's
 * result.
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

public final class ExploreLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Explore $explore;
    public final TagItem $request;
    public final ExploreViewModel this$0;

    public ExploreLoader(ExploreViewModel viewModel, TagItem request, Explore explore, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = viewModel;
        this.$request = request;
        this.$explore = explore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // A fresh instance per start, carrying the captured view model, request and explore; the
        // scope argument is ignored.
        return new ExploreLoader(this.this$0, this.$request, this.$explore, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExploreLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it was resumed with carries a failure.
        ResultKt.throwOnFailure(obj);
        return ((ExploreItemMapper) this.this$0.getLazyState().getValue()).mapExploreList(this.$request, kotlin.collections.CollectionsKt.listOf(this.$explore));
    }
}
