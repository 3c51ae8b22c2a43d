package app.databinding;

import android.view.View;

import me.melsavex.app.customview.SettingItem;

/**
 * Base for a layout whose only tracked child is a single SettingItem.
 */
public abstract class SettingItemBaseBinding extends androidx.databinding.e_2 {

    public final SettingItem settingItem;



    public SettingItemBaseBinding(View view, SettingItem settingItem) {
        // Passes 0 and null up to the superclass, meaning no observed fields and no bound
        // component.
        super(0, view, null);
        this.settingItem = settingItem;
    }
}
