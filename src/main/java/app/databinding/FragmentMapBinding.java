/*
 * Inflates fragment_map, or binds an already inflated view. Its constructor looks up the picker's
 * radius, buttons, address, bottom sheet, progress, card and autocomplete container. None of these
 * lookups is checked: any id absent from the bound tree leaves its field null and nothing is
 * thrown. bind therefore also accepts other layouts, keeping whichever of these ids they contain.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

/** Binding of the location picker (fragment_map). */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  public final TextView textRadius;
  /** The radius label again, under the name the seek bar listener uses. */
  public final TextView tvRadius;
  public final SeekBar seekbarRadius;
  public final View btnCancel;
  public final View btnSave;
  public final ImageView imgCurrentLocation;
  public final ImageView imgFind;
  public final TextView tvAddress;
  public final View layoutBottomSheet;
  public final ProgressBar progress;
  public final CardView cardView;
  public final FragmentContainerView fragmentContainer;
  /** The matching animation of the main screen's matching layout (null in the location picker). */
  public final com.airbnb.lottie.LottieAnimationView animationView;

  private FragmentMapBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.textRadius = rootView.findViewById(R.id.text_radius);
    // tvRadius is not looked up again. It is the same object as textRadius, so both names refer to
    // one label.
    this.tvRadius = this.textRadius;
    this.seekbarRadius = rootView.findViewById(R.id.seekbar_radius);
    this.btnCancel = rootView.findViewById(R.id.btn_cancel);
    this.btnSave = rootView.findViewById(R.id.btn_save);
    this.imgCurrentLocation = rootView.findViewById(R.id.img_current_location);
    this.imgFind = rootView.findViewById(R.id.img_find);
    this.tvAddress = rootView.findViewById(R.id.tv_address);
    this.layoutBottomSheet = rootView.findViewById(R.id.layout_bottom_sheet);
    this.progress = rootView.findViewById(R.id.progress);
    this.cardView = rootView.findViewById(R.id.card_view);
    this.fragmentContainer = rootView.findViewById(R.id.autocomplete_fragment);
    this.animationView = rootView.findViewById(R.id.animation_view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout parameters. Attaching happens through the
    // explicit addView that follows, when asked.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // No cast is applied to rootView, so a root of any View type is accepted.
    return new FragmentMapBinding(rootView);
  }
}
