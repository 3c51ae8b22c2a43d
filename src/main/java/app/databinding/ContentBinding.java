package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.base.BaseRecyclerView;
import me.melsavex.app.customview.SearchView;
import me.melsavex.customlibs.customview.GroupLinearImageView;
import me.melsavex.customlibs.voiceplayer.VoicePlayerView;

/**
 * The root is in rootView or headerLayout depending on layoutType, and field names do not match
 * the held views in most constructors.
 */
public final class ContentBinding implements ViewBinding {
  public final int layoutType;
  public final ViewGroup rootView;
  public final View primaryList;
  public final View secondaryList;
  public final View searchView;
  /**
   * Object fields hold a view or a nested binding, so callers must cast by layout type.
   */
  public final Object refreshLayout;
  public final Object headerLayout;
  public final TextView titleText;

  public ContentBinding(ViewGroup rootView, View primaryList,
      View secondaryList, View searchView, Object refreshLayout,
      View headerLayout, TextView titleText, int type) {
    this.layoutType = type;
    this.rootView = rootView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
  }

  public ContentBinding(LinearLayout rootLayout, AppBarLayout appBarLayout,
      BaseRecyclerView primaryList, BaseRecyclerView secondaryList, SearchView searchView,
      SwipeRefreshLayout refreshLayout, TextView titleText) {
    // Type 1 keeps its LinearLayout root in headerLayout and the AppBarLayout in rootView.
    this.layoutType = 1;
    this.headerLayout = rootLayout;
    this.rootView = appBarLayout;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.searchView = searchView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  public ContentBinding(LinearLayout rootLayout, VoicePlayerView voicePlayer,
      LinearLayout contentLayout, GroupLinearImageView groupImages,
      ShapeableImageView avatarImage, TextView titleText, TextView messageText) {
    // Type 7 also keeps its root in headerLayout; rootView holds the voice player.
    this.layoutType = 7;
    this.headerLayout = rootLayout;
    this.rootView = voicePlayer;
    this.primaryList = contentLayout;
    this.secondaryList = groupImages;
    this.searchView = avatarImage;
    this.titleText = titleText;
    this.refreshLayout = messageText;
  }

  public ContentBinding(CardView cardView, ConstraintLayout contentLayout, TextView titleText,
      TextView firstText, TextView secondText, TextView thirdText, BaseRecyclerView list) {
    // Type 6 has a CardView root, so neither getLinearRoot nor getConstraintRoot applies.
    this.layoutType = 6;
    this.rootView = cardView;
    this.primaryList = contentLayout;
    this.titleText = titleText;
    this.secondaryList = firstText;
    this.searchView = secondText;
    this.refreshLayout = thirdText;
    this.headerLayout = list;
  }

  public ContentBinding(ConstraintLayout rootLayout, ImageView imageView, LinearLayout firstLayout,
      LinearLayout secondLayout, LinearLayout thirdLayout, RecyclerView list, TextView titleText) {
    this.layoutType = 5;
    this.rootView = rootLayout;
    this.secondaryList = imageView;
    this.headerLayout = firstLayout;
    this.primaryList = secondLayout;
    this.searchView = thirdLayout;
    this.refreshLayout = list;
    this.titleText = titleText;
  }

  public ContentBinding(ConstraintLayout rootLayout, ImageView imageView, LinearLayout tabContainer,
      TabLayout tabLayout, TextView titleText, TextView subtitleText, ViewPager2 viewPager) {
    this.layoutType = 3;
    this.rootView = rootLayout;
    this.secondaryList = imageView;
    this.headerLayout = tabContainer;
    this.primaryList = tabLayout;
    this.titleText = titleText;
    this.searchView = subtitleText;
    this.refreshLayout = viewPager;
  }

  public ContentBinding(ConstraintLayout rootLayout, AppCompatButton button, FrameLayout frameLayout,
      AppCompatImageView imageView, RecyclerView list, IncludedLayoutBinding includedLayout,
      AppCompatTextView titleText) {
    // headerLayout holds a nested IncludedLayoutBinding here.
    this.layoutType = 4;
    this.rootView = rootLayout;
    this.secondaryList = button;
    this.primaryList = frameLayout;
    this.searchView = imageView;
    this.refreshLayout = list;
    this.headerLayout = includedLayout;
    this.titleText = titleText;
  }

  /**
   * Valid for types 1 and 7; other types store a non-LinearLayout in headerLayout and the cast
   * throws.
   */
  public final LinearLayout getLinearRoot() {
    int layoutType = this.layoutType;
    Object headerLayout = this.headerLayout;
    switch (layoutType) {
      case 1:
        return (LinearLayout) headerLayout;
      default:
        return (LinearLayout) headerLayout;
    }
  }

  /**
   * Valid for types 3, 4 and 5 with ConstraintLayout roots; type 6, 1 or 7 throws
   * ClassCastException.
   */
  public final ConstraintLayout getConstraintRoot() {
    int layoutType = this.layoutType;
    ViewGroup rootView = this.rootView;
    switch (layoutType) {
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Types 1 and 7 keep their root in headerLayout; the others in rootView.
   */
  /** The question screen's next button (type 4). */
  public final View getBtnNext() {
    return secondaryList;
  }

  public final View getRoot() {
    switch (layoutType) {
      case 1:
      case 7:
        return (View) headerLayout;
      default:
        return rootView;
    }
  }
}
