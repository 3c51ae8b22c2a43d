/*
 * Binds the coin reward layout: the public constructor maps the root and four child views into a
 * five-slot array, and the private one hands the root and three children to the base class and
 * schedules a first rebind. With no variables or observed fields, executeBindings only clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.melsavex.app.R;

public final class CoinRewardBinding extends CoinRewardBaseBinding {

    /**
     * Four layout view ids go to slots 1 to 4; with slot 0 for the root, mapBindings is asked for
     * five slots.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Nonzero while a rebind is pending; starts at -1, is set to 1 by the constructor and cleared
     * by executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.img_coin, 1);
        VIEW_ID_MAP.put(R.id.tv_title, 2);
        VIEW_ID_MAP.put(R.id.tv_coin, 3);
        VIEW_ID_MAP.put(R.id.img_done, 4);
    }



    public CoinRewardBinding(View root) {
        this(root, mapBindings(null, root, 5, null, VIEW_ID_MAP));
    }

    private CoinRewardBinding(View root, Object[] bindings) {
        // img_done goes to doneIcon, tv_coin to coinCountView and tv_title to titleView, following
        // superclass order.
        super(root, (ImageView) bindings[4],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        // rootLayout was set from slot 0 by the base constructor; its tag is cleared and the root
        // view is tagged with this binding.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks a pending rebind; requestRebind later runs executeBindings, which clears the flag,
        // and hasPendingBindings reports true until then.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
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
