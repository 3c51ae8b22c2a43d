/*
 * Data-binding class for an avatar card whose root is a MaterialCardView. The public constructor
 * maps eight IDs to slots 1 to 8 of a nine-entry array. The private one passes the root and those
 * eight views to VerifiedAvatarBaseBinding, then tags the view and schedules a rebind. dirtyFlags
 * is its only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import me.melsavex.app.R;

public final class VerifiedAvatarBinding extends VerifiedAvatarBaseBinding {
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    /**
     * Non-zero means pending: 1 after construction or invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_INDICES.put(R.id.img_ava, 1);
        VIEW_INDICES.put(R.id.img_verify_hulo, 2);
        VIEW_INDICES.put(R.id.img_verify, 3);
        VIEW_INDICES.put(R.id.img_verify_empty, 4);
        VIEW_INDICES.put(R.id.text_name, 5);
        VIEW_INDICES.put(R.id.img_online_status, 6);
        VIEW_INDICES.put(R.id.text_distance, 7);
        VIEW_INDICES.put(R.id.mask, 8);
    }



    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }



    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }



    public VerifiedAvatarBinding(View view) {
        // Views of the layout by index; index 0 is the root
        this(view, mapBindings(null, view, 9, null, VIEW_INDICES));
    }

    private VerifiedAvatarBinding(View view, Object[] bindings) {
        // Order passed: slot 0 as the card, then slots 1, 6, 3, 4, 2 and 8, then the texts in
        // slots 7 and 5; slots 4 and 8 go as plain View.
        super(view, (MaterialCardView) bindings[0], (ImageView) bindings[1], (ImageView) bindings[6], (ImageView) bindings[3], (View) bindings[4], (ImageView) bindings[2], (View) bindings[8], (TextView) bindings[7], (TextView) bindings[5]);
        cardView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Queues executeBindings through the data-binding library, which resets the flag set just
        // above to 0.
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
