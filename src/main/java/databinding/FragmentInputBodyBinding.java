/*
 * Holds typed references to the body-measurement step's nine child views, found under the root
 * that bind receives. bind looks each id up through required, which throws on the first missing
 * one, and then casts the root to LinearLayout. There is no inflate here, so the caller must
 * inflate the layout first. The four getters return the same fields under the names the save click
 * uses.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/**
 * Binding of fragment_input_body (bust, waist and hip, BodyPickerFragment). The save click reads
 * the fields as editBust, editWaist, editHip and switchPublic.
 */
public final class FragmentInputBodyBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View navigationView;
  public final View backEditButton;
  public final View ivBack;
  public final View tvHeader;
  public final AppCompatEditText bustInputEdt;
  public final AppCompatEditText waistInputEdt;
  public final AppCompatEditText hipInputEdt;
  public final SwitchCompat switchButton;
  public final AppCompatButton btnNext;

  private FragmentInputBodyBinding(LinearLayout rootView, View navigationView, View backEditButton,
      View ivBack, View tvHeader, AppCompatEditText bust, AppCompatEditText waist,
      AppCompatEditText hip, SwitchCompat switchButton, AppCompatButton btnNext) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.backEditButton = backEditButton;
    this.ivBack = ivBack;
    this.tvHeader = tvHeader;
    this.bustInputEdt = bust;
    this.waistInputEdt = waist;
    this.hipInputEdt = hip;
    this.switchButton = switchButton;
    this.btnNext = btnNext;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each getter returns the field it wraps, not a copy or a fresh lookup, so getEditBust() and
   * bustInputEdt are the same view.
   */
  public AppCompatEditText getEditBust() {
    return bustInputEdt;
  }

  public AppCompatEditText getEditWaist() {
    return waistInputEdt;
  }

  public AppCompatEditText getEditHip() {
    return hipInputEdt;
  }

  public SwitchCompat getSwitchPublic() {
    return switchButton;
  }

  /**
   * The three edit fields, the switch and the button are cast to their AppCompat types; a view
   * that has a matching id but another class makes its cast throw ClassCastException.
   */
  public static FragmentInputBodyBinding bind(View rootView) {
    View navigation = required(R.id.navigationView, rootView);
    View backEdit = required(R.id.backEditButton, rootView);
    View back = required(R.id.iv_back, rootView);
    View header = required(R.id.tv_header, rootView);
    AppCompatEditText bust = (AppCompatEditText) required(R.id.edt_bust, rootView);
    AppCompatEditText waist = (AppCompatEditText) required(R.id.edt_waist, rootView);
    AppCompatEditText hip = (AppCompatEditText) required(R.id.edt_hip, rootView);
    SwitchCompat switchButton = (SwitchCompat) required(R.id.switch_public, rootView);
    AppCompatButton next = (AppCompatButton) required(R.id.btn_next, rootView);
    return new FragmentInputBodyBinding((LinearLayout) rootView, navigation, backEdit, back, header,
        bust, waist, hip, switchButton, next);
  }

  /**
   * A null lookup becomes a NullPointerException naming the id's resource entry, so a layout
   * missing any of these views fails inside bind instead of at first use.
   */
  private static View required(int id, View rootView) {
    View view = ViewFinder.findChildViewById(id, rootView);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
