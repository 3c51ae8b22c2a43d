package app.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import h3.ItemBinding;

/**
 * Holds a single layout, so getRoot needs no type switch.
 */
public final class SimpleItemBinding implements ItemBinding {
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
}
