package app.chatdetail.actions;

import utils.ResultUtils;

import continuation.Continuation2;
import coroutines.CoroutineSingletons;
import suspending.SuspendLambda;
import scope.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that calls the callback once with a null argument, then completes with Unit.
 */
public final class CallbackSuspendLambda extends SuspendLambda implements Function2 {
    public final Function1 callback;

    public CallbackSuspendLambda(
            Function1 callback,
            Continuation2 continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new CallbackSuspendLambda(callback, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CallbackSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is thrown here, and then the callback is skipped.
        ResultUtils.throwOnFailure(result);
        callback.invoke((Object) null);
        return Unit.INSTANCE;
    }
}
