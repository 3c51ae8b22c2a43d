package app.profile;

import java.util.Iterator;

import me.melsavex.common.model.PurchaseResponse;

public final class PurchaseContinuation extends dc.c_2 {
   public PurchaseContext L$0;
   public Iterator L$1;
   public PurchaseResponse L$2;
   public int label;
   public Object result;
   public final PurchaseEmitter service;

   public PurchaseContinuation(PurchaseEmitter service, bc.h_2 completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this call to handlePurchases as a resumption, with the incoming result
      // stored on this object.
      this.label |= Integer.MIN_VALUE;
      return this.service.handlePurchases(null, this);
   }
}
