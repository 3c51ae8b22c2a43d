/*
 * Binds the avatar item layout: the public constructor maps the layout's views into a four-slot
 * array, and the private one passes three of them to the base class and schedules a first rebind.
 * Since the layout has no variables, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import me.melsavex.app.R;

public final class AvatarItemBinding extends AvatarBaseBinding {

    /**
     * Maps layout view ids to binding slots 1 to 3; slot 0 holds the root, so four slots are
     * requested in all.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Nonzero while a rebind is pending, guarded by this object's lock; the constructor sets it to
     * 1 right after this initializer runs.
     */
    public long dirtyFlags = -1;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.iv_avatar, 1);
        VIEW_ID_MAP.put(R.id.iv_add, 2);
        VIEW_ID_MAP.put(R.id.closeButton, 3);
    }

    public AvatarItemBinding(View root) {
        this(root, mapBindings(null, root, 4, null, VIEW_ID_MAP));
    }

    private AvatarItemBinding(View root, Object[] bindings) {
        // Slot 3 (closeButton) becomes avatarContainer, slot 2 (iv_add) addImage and slot 1
        // (iv_avatar) avatarImage, in the base constructor's order.
        super(root, (ConstraintLayout) bindings[3],
                (AppCompatImageView) bindings[2],
                (ShapeableImageView) bindings[1]);
        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then tags the root view with this binding so the view maps
        // back to it.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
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
