/*
 * Coroutine body that calls a stored one-argument callback with null and then finishes. To start
 * it, the coroutine machinery calls create to bind a fresh copy to a completion continuation, then
 * runs invokeSuspend on that copy. invoke does both steps for a given scope and continuation. The
 * body has no suspension point, so it always completes in one pass.
 */
package app.chatdetail.actions;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CallbackSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;

    public CallbackSuspendLambda(
            Function1 callback,
            Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The first argument is ignored; each start gets its own instance that carries the same
        // callback.
        return new CallbackSuspendLambda(callback, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CallbackSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the callback is skipped on failure.
        ResultKt.throwOnFailure(result);
        callback.invoke((Object) null);
        return Unit.INSTANCE;
    }
}
