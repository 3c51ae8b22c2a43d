/*
 * Gathers the views of several screens into one class, with an int layoutType recording which
 * screen a given instance came from. The static builders find the required children and pick the
 * type. bind makes type 7, the two-argument inflate makes type 10 and the one-argument inflate
 * makes type 11. The type-12 constructor is used directly. getRoot switches on layoutType and
 * hands off to a typed getter that casts container, or it returns firstView for unlisted types.
 * Every builder throws NullPointerException naming the first required view that is not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

import views.ViewFinder;

public final class AdsRowBinding implements ViewBinding {
  /**
   * Selects where getRoot looks. Types 7 and 10 read container as a FrameLayout, 11 reads it as a
   * LinearLayout, and 12 falls to the default and returns firstView.
   */
  public final int layoutType;
  public final ViewGroup container;
  /**
   * Typed Object so a slot can hold either a View or a nested binding. Type 11 keeps an
   * AdsRowBinding here.
   */
  public final Object firstView;
  /**
   * Type 10 keeps a LoadingAdsShimmerBinding here, type 11 the pager view, and type 7 the title
   * TextView.
   */
  public final Object secondView;

  public AdsRowBinding(ViewGroup container, Object firstView, Object secondView, int layoutType) {
    this.layoutType = layoutType;
    this.container = container;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  public AdsRowBinding(LinearLayout firstView, LinearLayout container, RecyclerView secondView) {
    // Type 12 has no case in getRoot, so the default branch returns firstView, not container, as
    // the root.
    layoutType = 12;
    this.firstView = firstView;
    this.container = container;
    this.secondView = secondView;
  }

  public static AdsRowBinding bind(View rootView) {
    // id always holds the view currently being looked up. If img_back is found but tv_title is
    // not, id is tv_title by the time the error is built.
    int id = R.id.img_back;
    ImageView backImage = (ImageView) ViewFinder.findChildViewById(R.id.img_back, rootView);
    if (backImage != null) {
      id = R.id.tv_title;
      TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.tv_title, rootView);
      if (titleText != null) {
        // The FrameLayout cast throws ClassCastException for any other root type. Type 7 routes
        // getRoot through getFrameRoot to this same container.
        return new AdsRowBinding((FrameLayout) rootView, backImage, titleText, 7);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AdsRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, the parent only supplies layout params; the caller must add the
    // view to a parent.
    View root = inflater.inflate(R.layout.item_row_ads, parent, false);
    // The cast runs before the lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before the missing-view check is reached.
    FrameLayout rootLayout = (FrameLayout) root;
    View shimmerNativeAds = ViewFinder.findChildViewById(R.id.shimmerNativeAds, root);
    if (shimmerNativeAds == null) {
      String missingId = root.getResources().getResourceName(R.id.shimmerNativeAds);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LoadingAdsShimmerBinding binding_shimmerNativeAds = LoadingAdsShimmerBinding.bind(shimmerNativeAds);
    // The root is stored both as container and as firstView. Type 10 reaches getFrameRoot, which
    // returns container.
    return new AdsRowBinding(rootLayout, rootLayout, binding_shimmerNativeAds, 10);
  }

  public final View getRoot() {
    // Each typed getter casts container, so a layoutType that does not match the real root class
    // throws ClassCastException. Type 8 casts inline instead.
    switch (layoutType) {
      case 0:
        return getLinearRoot();
      case 1:
        return getConstraintRoot();
      case 2:
        return getConstraintRoot();
      case 3:
        return getLinearRoot();
      case 4:
        return getLinearRoot();
      case 5:
        return getLinearRoot();
      case 6:
        return getConstraintRoot();
      case 7:
        return getFrameRoot();
      case 8:
        return (RelativeLayout) container;
      case 9:
        return getConstraintRoot();
      case 10:
        return getFrameRoot();
      case 11:
        return getLinearRoot();
      default:
        return (View) firstView;
    }
  }

  public final FrameLayout getFrameRoot() {
    int layoutType = this.layoutType;
    // Whichever branch runs, container is cast to FrameLayout.
    ViewGroup container = this.container;
    switch (layoutType) {
      case 7:
        return (FrameLayout) container;
      default:
        return (FrameLayout) container;
    }
  }

  public final LinearLayout getLinearRoot() {
    int layoutType = this.layoutType;
    // Every branch casts container to LinearLayout, so the result does not depend on layoutType.
    ViewGroup container = this.container;
    switch (layoutType) {
      case 0:
        return (LinearLayout) container;
      case 3:
        return (LinearLayout) container;
      case 4:
        return (LinearLayout) container;
      case 5:
        return (LinearLayout) container;
      default:
        return (LinearLayout) container;
    }
  }

  public final ConstraintLayout getConstraintRoot() {
    int layoutType = this.layoutType;
    // Every branch casts container to ConstraintLayout, so the result does not depend on
    // layoutType.
    ViewGroup container = this.container;
    switch (layoutType) {
      case 1:
        return (ConstraintLayout) container;
      case 2:
        return (ConstraintLayout) container;
      case 6:
        return (ConstraintLayout) container;
      default:
        return (ConstraintLayout) container;
    }
  }

  /** The image viewer's names: its header (a type 7 binding) and, under it, the photo pager. */
  public final Object getPrimary() {
    return firstView;
  }

  public final Object getSecondary() {
    return secondView;
  }

  /**
   * Inflates the photo viewer (activity_image_detail, type 11, LinearLayout root): the header
   * bound as type 7 in firstView, the photo pager in secondView.
   */
  public static AdsRowBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent.
    View root = inflater.inflate(R.layout.activity_image_detail, null, false);
    int id = R.id.layout_header;
    View header = ViewFinder.findChildViewById(id, root);
    if (header != null) {
      id = R.id.view_pager_image;
      View pager = ViewFinder.findChildViewById(id, root);
      if (pager != null) {
        // The header goes through bind, which in turn requires img_back and tv_title and throws if
        // either is missing. Type 11 sends getRoot through getLinearRoot.
        return new AdsRowBinding((LinearLayout) root, bind(header), pager, 11);
      }
    }
    // id names whichever of layout_header or view_pager_image was not found first.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
