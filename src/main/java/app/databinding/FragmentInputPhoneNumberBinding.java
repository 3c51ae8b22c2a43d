/*
 * Inflates fragment_input_phone_number, or binds an already inflated one, requiring four views
 * under a LinearLayout root. bind looks each one up through required, which throws with the
 * resource name of a missing id, so the constructor never receives null. inflate delegates to bind
 * after an optional attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import me.melsavex.app.R;
import views.ViewFinder;

/**
 * Binding of fragment_input_phone_number (phone sign-in): primaryList is the back button,
 * refreshLayout the next button, secondaryList the country code picker and searchView the phone
 * number field.
 */
public final class FragmentInputPhoneNumberBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View primaryList;
  public final View refreshLayout;
  public final CountryCodePicker secondaryList;
  public final EditText searchView;

  private FragmentInputPhoneNumberBinding(LinearLayout rootView, View primaryList,
      View refreshLayout, CountryCodePicker secondaryList, EditText searchView) {
    this.rootView = rootView;
    this.primaryList = primaryList;
    this.refreshLayout = refreshLayout;
    this.secondaryList = secondaryList;
    this.searchView = searchView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentInputPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInputPhoneNumberBinding bind(View rootView) {
    // Lookups run in constructor order, so the first missing view in that order is the one named.
    // For example, without iv_back, btn_next is never searched.
    View backButton = required(R.id.iv_back, rootView);
    View nextButton = required(R.id.btn_next, rootView);
    // ccp and edt_phone_input are cast to their widget types, while the back and next buttons are
    // kept as plain View.
    CountryCodePicker picker = (CountryCodePicker) required(R.id.ccp, rootView);
    EditText phoneInput = (EditText) required(R.id.edt_phone_input, rootView);
    return new FragmentInputPhoneNumberBinding((LinearLayout) rootView, backButton, nextButton,
        picker, phoneInput);
  }

  /**
   * Returns the found view or throws, and never returns null.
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
