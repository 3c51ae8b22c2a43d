package app.chatdetail.actions;

import utils.ResultUtils;

import continuation.Continuation2;
import coroutines.CoroutineSingletons;
import suspending.SuspendLambda;
import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.melsavex.common.model.main.Explore;

/**
 * Coroutine body that passes the captured Explore to the callback once, then completes with Unit.
 */
public final class ExploreSuspendLambda extends SuspendLambda implements Function2 {
    public final Function1 callback;
    public final Explore explore;

    public ExploreSuspendLambda(
            Function1 callback,
            Explore explore,
            Continuation2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.explore = explore;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // Builds a fresh copy for each start, so one instance is never resumed twice.
        return new ExploreSuspendLambda(callback, explore, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ExploreSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in before the callback runs, so the callback never sees a
        // failed resume.
        ResultUtils.throwOnFailure(result);
        callback.invoke(explore);
        return Unit.INSTANCE;
    }
}
