/*
 * Data-binding class for a layout that holds one AdView under a ConstraintLayout root. The public
 * constructor maps the views into an array. The private one hands the AdView to AdBaseBinding,
 * tags the root with this binding and schedules a rebind. dirtyFlags is the only state: 1 means a
 * rebind is pending and 0 means none; executeBindings clears it and invalidateAll sets it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdView;

import me.melsavex.app.R;

public final class AdViewBinding extends AdBaseBinding {
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // R.id.googleAdmob lands in slot 1, which the private constructor casts to AdView, so the
        // array needs two entries.
        VIEW_INDICES.put(R.id.googleAdmob, 1);
    }



    public AdViewBinding(View view) {
        // Views of the layout by index; index 0 is the root
        this(view, mapBindings(null, view, 2, null, VIEW_INDICES));
    }

    private AdViewBinding(View view, Object[] bindings) {
        super(view, (AdView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Set under the same lock that hasPendingBindings and executeBindings take, so they see
        // the pending flag.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
