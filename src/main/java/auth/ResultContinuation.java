/*
 * Continuation for a suspended ConfigRepository.readConfig call: it stores the value it is resumed
 * with, flags label with the sign bit and re-enters readConfig with itself so the call picks up
 * where it stopped.
 */
package auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ConfigRepository this$0;

    public ResultContinuation(ConfigRepository configRepository, Continuation<Object> continuation2) {
        super(continuation2);
        this.this$0 = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readConfig(this);
    }
}
