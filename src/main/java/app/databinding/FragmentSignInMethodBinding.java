/*
 * Inflates fragment_sign_in_method, or binds an already inflated one, requiring five views under a
 * LinearLayout root. bind fetches each one through required, which throws with the missing id's
 * resource name, so a returned binding holds no null. Only btn_facebook and tv_desc_login are cast
 * to widget types; the rest stay plain View.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.login.widget.LoginButton;

import me.melsavex.app.R;
import views.ViewFinder;

/**
 * Binding of fragment_sign_in_method (the sign-in method screen): phoneButton opens phone sign-in,
 * twitterLoginText is the Google button, facebookButton Facebook's LoginButton, explodeDescText the
 * Twitter button and googleLoginText the terms text with its privacy and terms links.
 */
public final class FragmentSignInMethodBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View phoneButton;
  public final View twitterLoginText;
  public final LoginButton facebookButton;
  public final View explodeDescText;
  public final TextView googleLoginText;

  private FragmentSignInMethodBinding(LinearLayout rootView, View phoneButton, View twitterLoginText,
      LoginButton facebookButton, View explodeDescText, TextView googleLoginText) {
    this.rootView = rootView;
    this.phoneButton = phoneButton;
    this.twitterLoginText = twitterLoginText;
    this.facebookButton = facebookButton;
    this.explodeDescText = explodeDescText;
    this.googleLoginText = googleLoginText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSignInMethodBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSignInMethodBinding bind(View rootView) {
    // Lookups follow this sequence, so the first missing id in it is the one reported. For
    // example, if btn_google and btn_twitter are both absent, the message names btn_google.
    View phoneButton = required(R.id.btn_phone, rootView);
    View googleButton = required(R.id.btn_google, rootView);
    LoginButton facebookButton = (LoginButton) required(R.id.btn_facebook, rootView);
    View twitterButton = required(R.id.btn_twitter, rootView);
    TextView descText = (TextView) required(R.id.tv_desc_login, rootView);
    // The argument order carries the mapping: googleButton fills twitterLoginText, twitterButton
    // fills explodeDescText and descText fills googleLoginText. Swapping arguments here changes
    // which view each field holds.
    return new FragmentSignInMethodBinding((LinearLayout) rootView, phoneButton, googleButton,
        facebookButton, twitterButton, descText);
  }

  /**
   * Returns the found view or throws a NullPointerException naming its resource, and never returns
   * null.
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
