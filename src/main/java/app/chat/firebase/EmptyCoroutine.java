package app.chat.firebase;

import f6.ResultUtils;
import bc.Continuation2;
import dc.SuspendLambda;
import cc.CoroutineSingletons;
import rc.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body that does nothing: it completes immediately with Unit and never suspends.
 */
public final class EmptyCoroutine extends SuspendLambda implements Function2 {

    public EmptyCoroutine(Continuation2 continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // Each launch gets a new instance tied to the given continuation.
        return new EmptyCoroutine(continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
