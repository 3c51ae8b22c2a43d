package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melsavex.app.R;

public final class ItemBlockContactBinding extends ImageTextBaseBinding {
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * All bits are set until the constructor runs. Any nonzero value makes hasPendingBindings report pending work,
    * and executeBindings clears it to 0.
    */
   public long dirtyFlags = -1L;

   static {
      viewIdMap.put(R.id.img_avatar, 1);
      viewIdMap.put(R.id.text_name, 2);
   }

   public ItemBlockContactBinding(View view) {
      // 3 is the number of binding slots: the root plus the two ids mapped in viewIdMap.
      this(view, mapBindings(null, view, 3, null, viewIdMap));
   }

   // bindings: [0] root layout, [1] avatar image, [2] name text
   private ItemBlockContactBinding(View view, Object[] bindings) {
      super(view, (ImageView) bindings[1], (TextView) bindings[2]);
      ((LinearLayout) bindings[0]).setTag((Object) null);
      view.setTag(R.id.dataBinding, this);
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      requestRebind();
   }

   /**
    * The layout declares no variables, so none is set.
    */
   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }

   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
