/*
 * Data-binding base whose only held view is a SettingItem, supplied by the subclass constructor.
 */
package app.databinding;

import android.view.View;

import me.melsavex.app.customview.SettingItem;

public abstract class SettingItemBaseBinding extends androidx.databinding.ViewDataBinding {

    public final SettingItem settingItem;



    public SettingItemBaseBinding(View view, SettingItem settingItem) {
        super(null, view, 0);
        this.settingItem = settingItem;
    }
}
