package app.databinding;

import android.view.View;

/**
 * Passes 0 to the base constructor and no component.
 */
public abstract class BaseAvatarBinding extends androidx.databinding.e_2 {
  public BaseAvatarBinding(View view) {
    super(0, view, null);
  }
}
