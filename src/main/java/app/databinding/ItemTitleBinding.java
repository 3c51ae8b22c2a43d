/*
 * Binds the title item layout: the public constructor maps the root and three child views into a
 * four-slot array, and the private one passes the children to the base class, tags the root and
 * schedules a first rebind. executeBindings only clears the dirty flag, as no variables exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import me.melsavex.app.R;

public final class ItemTitleBinding extends AbstractTextBinding {

    /**
     * Three view ids go to slots 1 to 3, leaving slot 0 for the LinearLayout root, so four slots
     * in all.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    public long mDirtyFlags = -1;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.titleTextView, 1);
        VIEW_ID_MAP.put(R.id.informationTextView, 2);
        VIEW_ID_MAP.put(R.id.bottomLine, 3);
    }

    public ItemTitleBinding(View root) {
        this(root, mapBindings(null, root, 4, null, VIEW_ID_MAP));
    }

    private ItemTitleBinding(View root, Object[] bindings) {
        // Slot 3 (bottomLine), slot 2 (informationTextView) and slot 1 (titleTextView) go up in
        // the base constructor's order.
        super(root, (View) bindings[3],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[1]);
        final LinearLayout titleLayout = (LinearLayout) bindings[0];
        // Slot 0 is the layout's LinearLayout root; its tag is cleared before this binding is
        // stored on the root view.
        titleLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Set under the lock so hasPendingBindings, which reads under the same lock, sees the
        // pending rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
