/*
 * Inflates activity_login_control with no parent and keeps its root, which must be a FrameLayout.
 * The same view is returned both as the frame layout and as the binding's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

/** Binding of activity_login_control: a FrameLayout holding the sign-in flow's NavHostFragment. */
public final class ActivityLoginControlBinding implements ViewBinding {
  private final FrameLayout frameLayout;

  private ActivityLoginControlBinding(FrameLayout frameLayout) {
    this.frameLayout = frameLayout;
  }

  public FrameLayout getFrameLayout() {
    return frameLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return frameLayout;
  }

  public static ActivityLoginControlBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_login_control, null, false);
    // A root of any other type fails here with a ClassCastException.
    return new ActivityLoginControlBinding((FrameLayout) root);
  }
}
