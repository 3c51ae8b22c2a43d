/*
 * Abstract data-binding base that keeps an item's action view, icon and two text views in final
 * fields for subclasses. It hands the root to ViewDataBinding with no binding component and zero
 * observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseItemBinding extends androidx.databinding.ViewDataBinding {
  public final View actionView;
  public final ImageView iconImage;
  public final TextView titleText;
  public final TextView subtitleText;

  public BaseItemBinding(View root, View actionView, ImageView iconImage, TextView titleText,
      TextView subtitleText) {
    super(null, root, 0);
    this.actionView = actionView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
