/*
 * Coroutine body that hands its stored Explore value to a one-argument callback and then finishes.
 * create makes a fresh instance bound to a completion continuation and carrying the same callback
 * and Explore. invoke creates that instance for a scope and continuation and runs it at once.
 * invokeSuspend never suspends, so the callback runs within the call that starts the coroutine.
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

import me.melsavex.common.model.main.Explore;

public final class ExploreSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final Explore explore;

    public ExploreSuspendLambda(
            Function1 callback,
            Explore explore,
            Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.explore = explore;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The first argument is ignored; only the callback, the Explore value and the new
        // completion are carried over.
        return new ExploreSuspendLambda(callback, explore, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ExploreSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume result holds a failure it is rethrown here, and the callback never
        // receives the Explore value.
        ResultKt.throwOnFailure(result);
        callback.invoke(explore);
        return Unit.INSTANCE;
    }
}
