/*
 * Binds the SMS code screen's layout to typed view references. inflate builds the view tree
 * without attaching it, adds it to the parent on request, and then passes it to bind. bind looks
 * up the description and the code field through required, and it fails at once if either one is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/** Binding of fragment_verify_otp (the SMS code screen): the description and the code field. */
public final class FragmentVerifyOtpBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTitleDesc;
  public final EditText edtPhoneInput;

  private FragmentVerifyOtpBinding(LinearLayout rootView, TextView tvTitleDesc,
      EditText edtPhoneInput) {
    this.rootView = rootView;
    this.tvTitleDesc = tvTitleDesc;
    this.edtPhoneInput = edtPhoneInput;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentVerifyOtpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding the view afterwards keeps the returned view the layout root;
    // with attach set to true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_verify_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVerifyOtpBinding bind(View rootView) {
    TextView titleDesc = (TextView) required(R.id.tv_title_desc, rootView);
    EditText codeInput = (EditText) required(R.id.edt_phone_input, rootView);
    return new FragmentVerifyOtpBinding((LinearLayout) rootView, titleDesc, codeInput);
  }

  private static View required(int id, View rootView) {
    View view = ViewFinder.findChildViewById(id, rootView);
    // A missing view throws here with the id's resource name, so a wrong layout fails while
    // binding rather than on first use.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
