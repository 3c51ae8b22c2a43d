package app.explore;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.melsavex.common.model.main.Explore;
import results.ResultUtils;
import scope.CoroutineScope;
import tags.TagItem;

/**
 * Coroutine body that maps one Explore into items for the given TagItem request. create builds a
 * fresh instance with the same captured values for each start.
 */
public final class ExploreLoader extends SuspendLambda implements Function2 {
    public final Explore $explore;
    public final TagItem $request;
    public final ExploreViewModel this$0;

    public ExploreLoader(ExploreViewModel viewModel, TagItem request, Explore explore, Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = viewModel;
        this.$request = request;
        this.$explore = explore;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ExploreLoader(this.this$0, this.$request, this.$explore, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExploreLoader) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Resuming with a failed result rethrows here, before any mapping runs.
        ResultUtils.throwOnFailure(obj);
        // Nothing here suspends, so the mapped result is returned directly as the completion
        // value. The mapper is read from the view model's lazy holder on every run.
        return ((ExploreItemMapper) this.this$0.lazyState.getValue()).mapExploreList(this.$request, kotlin.collections.w_2.b(this.$explore));
    }
}
