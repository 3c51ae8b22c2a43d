/*
 * Carries the state of PurchaseEmitter.handlePurchases across suspensions: label, an Iterator and
 * a PurchaseResponse.
 */
package app.profile;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import me.melsavex.common.model.PurchaseResponse;

public final class PurchaseContinuation extends ContinuationImpl {
   // The emitter itself, kept across a suspension of its purchase loop.
   public PurchaseEmitter L$0;
   public Iterator L$1;
   public PurchaseResponse L$2;
   public int label;
   public Object result;
   public final PurchaseEmitter service;

   public PurchaseContinuation(PurchaseEmitter service, Continuation<Object> completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stores the resumed value and sets label's sign bit before re-entering handlePurchases with
      // this continuation.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.service.handlePurchases(null, this);
   }
}
