/*
 * Wraps the BMI step's inflated layout and hands the fragment typed references to its eight child
 * views. inflate builds the view tree, attaches it when asked, and passes it to bind. bind looks
 * each view up by id through required, which fails on the first missing one. The constructor then
 * stores each view, with the weight field, the height field and the switch each stored under two
 * names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/**
 * Binding of fragment_input_bmi (height and weight, BmiInputFragment). The fragment reads the views
 * as leftView (the edit-mode header), labelView (the registration title), footerView (weight),
 * animationView (height), topView (the public switch), btnNext, extraView (skip) and rightView
 * (the edit-mode back button); the save click reads the same fields as editWeight, editTall and
 * switchPublic.
 */
public final class FragmentBmiBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View leftView;
  public final View labelView;
  /**
   * footerView and editWeight hold the same AppCompatEditText, as do animationView and editTall,
   * and topView and switchPublic, so a change made through either name shows in both.
   */
  public final AppCompatEditText footerView;
  public final AppCompatEditText animationView;
  public final SwitchCompat topView;
  public final AppCompatButton btnNext;
  public final View extraView;
  public final View rightView;
  public final AppCompatEditText editWeight;
  public final AppCompatEditText editTall;
  public final SwitchCompat switchPublic;

  private FragmentBmiBinding(LinearLayout rootView, View leftView, View labelView,
      AppCompatEditText weight, AppCompatEditText tall, SwitchCompat switchPublic,
      AppCompatButton btnNext, View extraView, View rightView) {
    this.rootView = rootView;
    this.leftView = leftView;
    this.labelView = labelView;
    this.footerView = weight;
    this.animationView = tall;
    this.topView = switchPublic;
    this.btnNext = btnNext;
    this.extraView = extraView;
    this.rightView = rightView;
    this.editWeight = weight;
    this.editTall = tall;
    this.switchPublic = switchPublic;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBmiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated unattached so that bind always gets the layout's own root; parent must
    // be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_input_bmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the exception names the first missing id; a root that is not a
   * LinearLayout passes every lookup and then fails at the cast with ClassCastException.
   */
  public static FragmentBmiBinding bind(View rootView) {
    View header = required(R.id.layout_edit_header, rootView);
    View label = required(R.id.tv_label, rootView);
    AppCompatEditText weight = (AppCompatEditText) required(R.id.edt_weight, rootView);
    AppCompatEditText tall = (AppCompatEditText) required(R.id.edt_tall, rootView);
    SwitchCompat switchPublic = (SwitchCompat) required(R.id.switch_public, rootView);
    AppCompatButton next = (AppCompatButton) required(R.id.btn_next, rootView);
    View skip = required(R.id.tv_skip, rootView);
    View back = required(R.id.iv_back, rootView);
    return new FragmentBmiBinding((LinearLayout) rootView, header, label, weight, tall,
        switchPublic, next, skip, back);
  }

  /**
   * Turns a null lookup into a NullPointerException whose message holds the id's resource name
   * from getResourceName rather than its number.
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
