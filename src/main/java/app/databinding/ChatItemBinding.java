/*
 * Serves several row layouts through shared view slots, with layoutType recording which
 * constructor filled them. bind checks four required children and builds type 5 on a
 * RelativeLayout root, throwing NullPointerException with the resource name of the first one
 * missing. The root normally lives in container, but type 8 moves it to firstView, which getRoot
 * accounts for. The typed getters cast container whatever the type.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

import views.ViewFinder;

public final class ChatItemBinding implements ViewBinding {
  /**
   * Values set here are 3, 5 and 8; anything else comes from the general constructor.
   */
  public final int layoutType;
  public final ViewGroup container;
  /**
   * Typed Object so a slot can hold views of any class; thirdView and fourthView are plain View.
   */
  public final Object firstView;
  public final Object secondView;
  public final View thirdView;
  public final View fourthView;

  public ChatItemBinding(ViewGroup container, Object firstView, Object secondView, View thirdView,
      View fourthView, int layoutType) {
    this.layoutType = layoutType;
    this.container = container;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
  }

  public ChatItemBinding(LinearLayout rootLayout, Guideline guideline, ImageView imageView,
      ConstraintLayout contentLayout, AppCompatTextView textView) {
    // In type 8 the LinearLayout root goes to firstView and container holds the inner content
    // ConstraintLayout. For this type, getConstraintRoot returns the content layout rather than
    // the root.
    this.layoutType = 8;
    this.firstView = rootLayout;
    this.secondView = guideline;
    this.thirdView = imageView;
    this.container = contentLayout;
    this.fourthView = textView;
  }

  public ChatItemBinding(ConstraintLayout rootLayout, AppCompatEditText editText,
      AppCompatImageView imageView, AppCompatTextView firstText, AppCompatTextView secondText) {
    // Type 3 stores the texts crosswise: firstText goes to fourthView and secondText to thirdView.
    this.layoutType = 3;
    this.container = rootLayout;
    this.firstView = editText;
    this.secondView = imageView;
    this.fourthView = firstText;
    this.thirdView = secondText;
  }

  public static ChatItemBinding bind(View rootView) {
    // id tracks the current lookup, so the message names the first missing view among divider,
    // img, tv_mess and tv_name.
    int id = R.id.divider;
    View divider = ViewFinder.findChildViewById(R.id.divider, rootView);
    if (divider != null) {
      id = R.id.img;
      ShapeableImageView img = (ShapeableImageView) ViewFinder.findChildViewById(R.id.img, rootView);
      if (img != null) {
        id = R.id.tv_mess;
        TextView tvMess = (TextView) ViewFinder.findChildViewById(R.id.tv_mess, rootView);
        if (tvMess != null) {
          id = R.id.tv_name;
          TextView tvName = (TextView) ViewFinder.findChildViewById(R.id.tv_name, rootView);
          if (tvName != null) {
            // The views land in order: divider to firstView, img to secondView, tvMess to
            // thirdView and tvName to fourthView. Type 5 takes getRoot's default branch, which
            // returns this RelativeLayout.
            return new ChatItemBinding((RelativeLayout) rootView, divider, img, tvMess,
                tvName, 5);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final LinearLayout getLinearRoot() {
    int layoutType = this.layoutType;
    ViewGroup container = this.container;
    // The LinearLayout cast applies to container for every layoutType.
    switch (layoutType) {
      case 6:
        return (LinearLayout) container;
      default:
        return (LinearLayout) container;
    }
  }

  public final ConstraintLayout getConstraintRoot() {
    int layoutType = this.layoutType;
    ViewGroup container = this.container;
    // For type 3 this is the root. For type 8 it is the content layout inside the LinearLayout
    // root.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) container;
      case 1:
        return (ConstraintLayout) container;
      case 2:
        return (ConstraintLayout) container;
      case 3:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  /**
   * The root is container, except for type 8, which keeps it in firstView.
   */
  public final View getRoot() {
    switch (layoutType) {
      case 8:
        return (View) firstView;
      default:
        return container;
    }
  }
}
