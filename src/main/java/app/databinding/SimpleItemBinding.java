/*
 * Binds a row made of an icon and a title on a LinearLayout root. bind works on a view that
 * already exists, and inflate first inflates item_view_select. Both require iv_icon and tv_title
 * and throw NullPointerException with the resource name of the first one missing. getRoot and
 * getSelectIcon return the stored fields directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

import views.ViewFinder;

public final class SimpleItemBinding implements ViewBinding {
  /**
   * All three fields are set once in the constructor and returned without any type switch.
   */
  public final LinearLayout rootLayout;
  public final AppCompatImageView iconImage;
  public final AppCompatTextView titleText;

  public SimpleItemBinding(LinearLayout rootLayout, AppCompatImageView iconImage,
      AppCompatTextView titleText, int layoutType) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  public final LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Binds a relationship status row (item_relation_status): its check icon and title.
   */
  public static SimpleItemBinding bind(View root) {
    // id tracks the current lookup, so the message names iv_icon or tv_title, whichever is missing
    // first.
    int id = R.id.iv_icon;
    AppCompatImageView iconImage = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
    if (iconImage != null) {
      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findChildViewById(id, root);
      if (titleText != null) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new SimpleItemBinding((LinearLayout) root, iconImage, titleText, 1);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  /** The row's selection mark, as FeedItemHolder reads it. */
  public final AppCompatImageView getSelectIcon() {
    // The same view as iconImage, under the name its caller uses.
    return iconImage;
  }

  /**
   * Inflates the selectable row without a parent; the caller adds the root itself.
   */
  public static SimpleItemBinding inflate(LayoutInflater inflater) {
    // A null parent means no layout params are generated.
    View root = inflater.inflate(R.layout.item_view_select, null, false);
    int id = R.id.iv_icon;
    AppCompatImageView iconImage = (AppCompatImageView) ViewFinder.findChildViewById(id, root);
    if (iconImage != null) {
      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findChildViewById(id, root);
      if (titleText != null) {
        return new SimpleItemBinding((LinearLayout) root, iconImage, titleText, 0);
      }
    }
    // Reached when either lookup returns null; id holds that view's resource id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
