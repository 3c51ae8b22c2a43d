/*
 * Data-binding class for a layout whose root is itself the SettingItem, so it needs no ID map. It
 * marks itself dirty on creation and clears the flag when bindings run. With no variables, that
 * flag is its only state.
 */
package app.databinding;

import android.view.View;

import me.melsavex.app.R;
import me.melsavex.app.customview.SettingItem;

public final class SettingItemBinding extends SettingItemBaseBinding {
    public long dirtyFlags = -1L;



    public SettingItemBinding(View view) {
        // mapBindings with one slot and no ID map returns just the root, which is cast to
        // SettingItem; a different root type throws ClassCastException.
        super(view, (SettingItem) mapBindings(null, view, 1, null, null)[0]);
        this.settingItem.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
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
            if (this.dirtyFlags != 0) {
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
