/*
 * Holds the saved state of a suspended PurchaseCollector.handlePurchases call: L$0 to L$3 keep its
 * collector, view model, iterator and current PurchaseResponse across suspension, and label
 * records where to resume.
 */
package app.subscription;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import me.melsavex.common.model.PurchaseResponse;

public final class PurchaseContinuation extends ContinuationImpl {
    public PurchaseCollector L$0;
    public PurchaseViewModel L$1;
    public Iterator L$2;
    public PurchaseResponse L$3;
    public int label;
    public Object result;
    public final PurchaseCollector this$0;

    public PurchaseContinuation(PurchaseCollector collector, Continuation<Object> continuation2) {
        super(continuation2);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption while the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handlePurchases(null, this);
    }
}
