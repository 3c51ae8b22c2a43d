/*
 * Gives eight layouts the same ten view slots. Each constructor fixes layoutType to one value from
 * 0 to 7 and applies its own mapping. getRoot reads leftView for types 1 and 7 and extraView for
 * every other type. getRelativeRoot and getConstraintRoot cast those same fields. They return the
 * real root only for types whose root is of that class. Three slots are typed Object to carry
 * nested bindings.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.customview.CustomCircleProgressBar;
import me.melsavex.app.customview.ViewSelect;
import me.melsavex.customlibs.customview.TabSliderView;

public final class MultiLayoutBinding implements ViewBinding {
  /**
   * Each of the eight constructors sets one distinct value, from 0 to 7.
   */
  public final int layoutType;
  /**
   * Holds the root for types 0 and 2 to 6. For types 1 and 7 it holds an inner view instead: a
   * ConstraintLayout group and a FrameLayout respectively.
   */
  public final ViewGroup extraView;
  public final View bottomView;
  public final View footerView;
  public final View topView;
  public final View animationView;
  public final View actionView;
  public final View leftView;
  /**
   * labelView and rightView are typed Object for nested bindings. Type 0 keeps an included layout
   * binding in labelView, type 2 a ViewBinding in labelView, and type 5 a shimmer binding in
   * rightView.
   */
  public final Object labelView;
  public final Object rightView;
  public final View infoView;

  public MultiLayoutBinding(LinearLayout rootView, AppCompatImageView boostIcon,
      AppCompatImageView backgroundImage, AppCompatImageView flagsIcon,
      AppCompatImageView layoutDividerInfo, AppCompatImageView dividerFooter,
      LinearLayout layoutButtonAction, LottieAnimationView lottiePayment,
      AppCompatTextView avatarImage, AppCompatTextView infoText) {
    // Type 6 keeps its LinearLayout root in extraView and the animation view in labelView.
    this.layoutType = 6;
    this.extraView = rootView;
    this.bottomView = boostIcon;
    this.footerView = backgroundImage;
    this.topView = flagsIcon;
    this.animationView = layoutDividerInfo;
    this.actionView = dividerFooter;
    this.leftView = layoutButtonAction;
    this.labelView = lottiePayment;
    this.rightView = avatarImage;
    this.infoView = infoText;
  }

  public MultiLayoutBinding(RelativeLayout root, FrameLayout layoutInfo,
      FrameLayout flagsIcon, ImageView boostBar, ShapeableImageView backgroundImage,
      TabSliderView themeBar, FrameLayout layoutButtonAction,
      TextView avatarImage, AppCompatTextView infoText,
      AppCompatTextView footerText) {
    // Type 7 keeps its RelativeLayout root in leftView, so getRoot and getRelativeRoot both read
    // there.
    this.layoutType = 7;
    this.leftView = root;
    this.topView = layoutInfo;
    this.extraView = flagsIcon;
    this.animationView = boostBar;
    this.footerView = backgroundImage;
    this.actionView = themeBar;
    this.bottomView = layoutButtonAction;
    this.rightView = avatarImage;
    this.labelView = infoText;
    this.infoView = footerText;
  }

  public MultiLayoutBinding(RelativeLayout root, TextView usernameText,
      ConstraintLayout groupBoostLayout, FrameLayout priceGroup,
      FrameLayout freePriceGroup, ImageView imgStartPay,
      RelativeLayout moRelated, TextView titlePrice, TextView gPay,
      TextView btSwipePay) {
    // Type 1 keeps its root in leftView too. extraView holds the inner ConstraintLayout group, not
    // the root.
    this.layoutType = 1;
    this.leftView = root;
    this.rightView = usernameText;
    this.extraView = groupBoostLayout;
    this.topView = priceGroup;
    this.footerView = freePriceGroup;
    this.animationView = imgStartPay;
    this.actionView = moRelated;
    this.infoView = titlePrice;
    this.bottomView = gPay;
    this.labelView = btSwipePay;
  }

  public MultiLayoutBinding(LinearLayoutCompat root, CustomCircleProgressBar imageBlock,
      FrameLayout timeGroup, ImageView confirmButton,
      ImageView cancelButton, AppCompatImageView backgroundImage, RelativeLayout layoutInfo,
      IncludedLayoutBinding shimmerEffect, TextView idsLayout, TextView pauseText) {
    // Type 0 keeps its LinearLayoutCompat root in extraView, with the nested binding in labelView.
    this.layoutType = 0;
    this.extraView = root;
    this.footerView = imageBlock;
    this.topView = timeGroup;
    this.animationView = confirmButton;
    this.actionView = cancelButton;
    this.bottomView = backgroundImage;
    this.leftView = layoutInfo;
    this.labelView = shimmerEffect;
    this.rightView = idsLayout;
    this.infoView = pauseText;
  }

  public MultiLayoutBinding(ConstraintLayout root, ImageView imgSendAudioCancel,
      AppCompatButton imgSendAudio, FrameLayout cameraButton,
      AppCompatImageView imageButton, FrameLayout layoutTextFooterActionRoot,
      ViewBinding layoutTextButtonActionRoot, AppCompatTextView layoutTop,
      ViewSelect edtMessage, ViewSelect recordLayout) {
    // Type 2 keeps its ConstraintLayout root in extraView. A ViewBinding sits in labelView and two
    // ViewSelect views in rightView and infoView.
    this.layoutType = 2;
    this.extraView = root;
    this.animationView = imgSendAudioCancel;
    this.footerView = imgSendAudio;
    this.topView = cameraButton;
    this.bottomView = imageButton;
    this.actionView = layoutTextFooterActionRoot;
    this.labelView = layoutTextButtonActionRoot;
    this.leftView = layoutTop;
    this.rightView = edtMessage;
    this.infoView = recordLayout;
  }

  public MultiLayoutBinding(ConstraintLayout root, ImageView closeDeleting,
      AppCompatButton btnCancelDeleteAcc, AppCompatImageView ivUpload,
      FrameLayout layoutBottomFooterActionRoot, FrameLayout layoutTextSend,
      SwitchCompat tvTitle, AppCompatEditText tvMessTitle,
      AppCompatTextView imgLoading, AppCompatEditText tvMess) {
    // Type 3 keeps its ConstraintLayout root in extraView; the switch goes to leftView and the
    // edit texts to labelView and infoView.
    this.layoutType = 3;
    this.extraView = root;
    this.animationView = closeDeleting;
    this.footerView = btnCancelDeleteAcc;
    this.bottomView = ivUpload;
    this.topView = layoutBottomFooterActionRoot;
    this.actionView = layoutTextSend;
    this.leftView = tvTitle;
    this.labelView = tvMessTitle;
    this.rightView = imgLoading;
    this.infoView = tvMess;
  }

  public MultiLayoutBinding(ConstraintLayout root, AppCompatButton btnCancel,
      ImageView btnDeleteAccount, LinearLayout childFloat,
      LinearLayout tvContent, MaterialCardView rlTxtReason,
      RecyclerView noteTitle, RecyclerView editNote,
      RecyclerView tvTag, RecyclerView btDone) {
    // Type 4 keeps its ConstraintLayout root in extraView. Its four RecyclerViews fill leftView,
    // labelView, rightView and infoView.
    this.layoutType = 4;
    this.extraView = root;
    this.footerView = btnCancel;
    this.animationView = btnDeleteAccount;
    this.topView = childFloat;
    this.actionView = tvContent;
    this.bottomView = rlTxtReason;
    this.leftView = noteTitle;
    this.labelView = editNote;
    this.rightView = tvTag;
    this.infoView = btDone;
  }

  public MultiLayoutBinding(SwipeRefreshLayout rootView,
      FrameLayout shimmerNativeAds, LinearLayout layoutError,
      LinearLayout progressView, ProgressBar progressLoadMoreAds,
      ProgressBar loadMoreView, RecyclerView contactList,
      RecyclerView passedList, LoadingAdsShimmerBinding requestList,
      SwipeRefreshLayout conversationList) {
    // Type 5 keeps its SwipeRefreshLayout root in extraView. A second SwipeRefreshLayout goes to
    // infoView.
    this.layoutType = 5;
    this.extraView = rootView;
    this.topView = shimmerNativeAds;
    this.footerView = layoutError;
    this.animationView = progressView;
    this.actionView = progressLoadMoreAds;
    this.bottomView = loadMoreView;
    this.leftView = contactList;
    this.labelView = passedList;
    this.rightView = requestList;
    this.infoView = conversationList;
  }

  public final RelativeLayout getRelativeRoot() {
    int layoutType = this.layoutType;
    // Every branch casts leftView, which holds a RelativeLayout root for types 1 and 7.
    View leftView = this.leftView;
    switch (layoutType) {
      case 1:
        return (RelativeLayout) leftView;
      default:
        return (RelativeLayout) leftView;
    }
  }

  public final ConstraintLayout getConstraintRoot() {
    int layoutType = this.layoutType;
    // Every branch casts extraView. That is the root for types 2, 3 and 4, but for type 1 it is
    // the inner group.
    ViewGroup extraView = this.extraView;
    switch (layoutType) {
      case 2:
        return (ConstraintLayout) extraView;
      case 3:
        return (ConstraintLayout) extraView;
      default:
        return (ConstraintLayout) extraView;
    }
  }

  /**
   * Types 1 and 7 keep their root in leftView; the others in extraView.
   */
  public final View getRoot() {
    // Example: type 5 returns the SwipeRefreshLayout in extraView, and type 7 returns the
    // RelativeLayout in leftView.
    switch (layoutType) {
      case 1:
      case 7:
        return leftView;
      default:
        return extraView;
    }
  }
}
