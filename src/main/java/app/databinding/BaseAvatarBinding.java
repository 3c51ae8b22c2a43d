/*
 * Abstract data-binding base: root only, no component, no observable fields.
 */
package app.databinding;

import android.view.View;

public abstract class BaseAvatarBinding extends androidx.databinding.ViewDataBinding {
  public BaseAvatarBinding(View view) {
    super(null, view, 0);
  }
}
