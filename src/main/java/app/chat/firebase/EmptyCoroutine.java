/*
 * Suspend lambda taking a scope and a continuation whose body does nothing. create makes a fresh
 * instance bound to the given continuation, and invoke builds one and runs its body at once, which
 * completes with Unit.
 */
package app.chat.firebase;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public EmptyCoroutine(Continuation<Object> continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new EmptyCoroutine(continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmptyCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the lambda was resumed with one; otherwise the result is
        // ignored.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
