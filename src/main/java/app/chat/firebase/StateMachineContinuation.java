/*
 * Continuation that keeps the progress of ChatRepository2.deleteEmptyMessages between suspensions
 * and, when resumed, calls that method again with itself.
 */
package app.chat.firebase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {

    public final ChatRepository2 owner;
    public ChatRepository2 stateMachine;
    public Object result;
    public int label;

    public StateMachineContinuation(ChatRepository2 fireBaseChatRepositoryImpl, Continuation<Object> continuation2) {
        super(continuation2);
        this.owner = fireBaseChatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Passes this object back so the method can pick up label and the stored result.
        return this.owner.deleteEmptyMessages(this);
    }
}
