/*
 * Base data binding for a check box row, holding the check box, a message text and a name text
 * that a subclass finds in the inflated layout and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckBoxItemBaseBinding extends androidx.databinding.ViewDataBinding {

    public final MaterialCheckBox checkBox;

    public final TextView messageView;

    public final TextView nameView;
    public CheckBoxItemBaseBinding(View root,
                                      MaterialCheckBox checkBox,
                                      TextView messageView,
                                      TextView nameView) {
        super(null, root, 0);
        this.checkBox = checkBox;
        this.messageView = messageView;
        this.nameView = nameView;
    }

}
