/*
 * Inflates or wraps the app-lock settings layout and keeps its child views as fields, so the
 * screen reads them without repeated id lookups. Both inflate overloads end in bind, which finds
 * each child by id once. The binding holds no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

/** Binding of the app-lock settings screen (activity_app_lock). */
public final class ActivityAppLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Each view field is found by findViewById and cast in bind. A missing id leaves the field null,
   * and a view of another type fails there with ClassCastException.
   */
  public final ImageView imgBack;
  public final SwitchCompat swOnOff;
  public final TextView textChangePassword;
  public final TextView textTurnOffPasscode;

  private ActivityAppLockBinding(@NonNull LinearLayout rootView, ImageView imgBack,
      SwitchCompat swOnOff, TextView textChangePassword, TextView textTurnOffPasscode) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.swOnOff = swOnOff;
    this.textChangePassword = textChangePassword;
    this.textTurnOffPasscode = textTurnOffPasscode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent's layout params still apply
    // without adding the view. It is added by hand only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_app_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLockBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so a layout whose root is another view type fails here.
    return new ActivityAppLockBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.img_back),
        (SwitchCompat) rootView.findViewById(R.id.sw_on_off),
        (TextView) rootView.findViewById(R.id.text_change_password),
        (TextView) rootView.findViewById(R.id.text_turn_off_passcode));
  }
}
