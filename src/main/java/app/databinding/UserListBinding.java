/*
 * Data-binding class for a user list row with a ConstraintLayout root. The public constructor maps
 * nine IDs to slots 1 to 9 of a ten-entry array. The private one picks seven of them for
 * UserListBaseBinding, tags the root with this binding and asks for a rebind. dirtyFlags is the
 * only state, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.shapes.CircleView;

import me.melsavex.app.R;

public final class UserListBinding extends UserListBaseBinding {
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    /**
     * Any non-zero value means a rebind is pending: the constructor sets 1, executeBindings sets
     * 0, and invalidateAll sets 1 again.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_INDICES.put(R.id.img_background_hulo, 1);
        VIEW_INDICES.put(R.id.back_ground_ava, 2);
        VIEW_INDICES.put(R.id.img_ava, 3);
        VIEW_INDICES.put(R.id.img_auth, 4);
        VIEW_INDICES.put(R.id.img_hulo, 5);
        VIEW_INDICES.put(R.id.layout_name, 6);
        VIEW_INDICES.put(R.id.text_name, 7);
        VIEW_INDICES.put(R.id.img_online_status, 8);
        VIEW_INDICES.put(R.id.text_distance, 9);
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



    public UserListBinding(View view) {
        // Views of the layout by index; index 0 is the root
        this(view, mapBindings(null, view, 10, null, VIEW_INDICES));
    }

    private UserListBinding(View view, Object[] bindings) {
        // Slots passed, in the base's parameter order, are 4, 3, 1, 5 and 8 for the images and 9
        // and 7 for the texts; slots 2 and 6 are not held by the base.
        super(view, (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[8], (TextView) bindings[9], (TextView) bindings[7]);
        CircleView avaBackground = (CircleView) bindings[2];
        ImageView authView = (ImageView) bindings[4];
        ImageView avaView = (ImageView) bindings[3];
        ImageView backgroundHuloView = (ImageView) bindings[1];
        ImageView huloView = (ImageView) bindings[5];
        ImageView onlineStatusView = (ImageView) bindings[8];
        LinearLayout nameLayout = (LinearLayout) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stored under R.id.dataBinding so that DataBindingUtil.getBinding on the root returns
        // this object.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Queues executeBindings through the data-binding library, which clears the flag set just
        // above.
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
