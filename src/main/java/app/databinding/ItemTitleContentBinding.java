/*
 * Data-binding class for a LinearLayout row with a title, a content text, a next image and a line
 * view. The public constructor maps the four IDs to slots 1 to 4. The private one passes them to
 * BaseItemBinding in reverse slot order, tags the root and schedules a rebind. dirtyFlags tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melsavex.app.R;

public final class ItemTitleContentBinding extends BaseItemBinding {
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    /**
     * The constructor resets this to 1, and hasPendingBindings treats any non-zero value, -1
     * included, as pending.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_INDICES.put(R.id.text_title, 1);
        VIEW_INDICES.put(R.id.text_content, 2);
        VIEW_INDICES.put(R.id.img_next, 3);
        VIEW_INDICES.put(R.id.img_line, 4);
    }



    public ItemTitleContentBinding(View view) {
        // Views of the layout by index; index 0 is the root
        this(view, mapBindings(null, view, 5, null, VIEW_INDICES));
    }

    private ItemTitleContentBinding(View view, Object[] bindings) {
        super(view, (View) bindings[4], (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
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
