/*
 * Lets three layouts share fifteen view slots, with each constructor filling them in its own
 * order. There is no type field. getRoot decides where the root is from what avatarImage holds:
 * the two later constructors store a ViewGroup root there, and the first stores an image. Several
 * slots are typed Object so they can carry nested bindings, such as a conversation row binding or
 * a loading shimmer binding.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import io.github.florent37.shapeofview.ShapeOfView;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.customview.SettingItem;

public final class MainLayoutBinding implements ViewBinding {
  public final LinearLayout rootLayout;
  /**
   * Typed plain View so it can take an image in the first layout and the root container in the
   * other two, which getRoot tells apart.
   */
  public final View avatarImage;
  public final View iconImage;
  public final ImageView backImage;
  public final View nextImage;
  public final View editImage;
  public final View closeImage;
  public final ViewGroup contentFrame;
  public final View listLayout;
  public final View footerLayout;
  /**
   * headerItem and titleView are typed Object because the first and third constructors store
   * nested bindings in them.
   */
  public final Object headerItem;
  public final FrameLayout settingItem;
  public final Object titleView;
  public final TextView subtitleText;
  public final TextView captionText;

  /**
   * Here avatarImage gets a ShapeableImageView, which is not a ViewGroup, so getRoot falls through
   * to rootLayout.
   */
  public MainLayoutBinding(LinearLayout rootView, ShapeableImageView avatarImage,
      AppCompatImageView iconImage, ImageView backImage,
      ImageView nextImage, ImageView editImage, ImageView closeImage,
      FrameLayout contentFrame, LinearLayout listLayout,
      LinearLayout footerLayout, ConversationRowBinding headerItem,
      SettingItem settingItem, AppCompatTextView titleView,
      TextView subtitleText, TextView captionText) {
    this.rootLayout = rootView;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.backImage = backImage;
    this.nextImage = nextImage;
    this.editImage = editImage;
    this.closeImage = closeImage;
    this.contentFrame = contentFrame;
    this.listLayout = listLayout;
    this.footerLayout = footerLayout;
    this.headerItem = headerItem;
    this.settingItem = settingItem;
    this.titleView = titleView;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  public MainLayoutBinding(ScrollView btUnlink, ImageView btClose,
      LinearLayout btLink, LinearLayout ivFacebook,
      LinearLayout ivTelegram, LinearLayout ivGoogle,
      TextView tvTermToService, TextView tvPrivacy,
      TabLayout linkContainer, TextView linkGmail, TextView tvTelegram,
      AppCompatButton tvFacebook, TextView tvTitle,
      ViewPager2 layoutGoogle, TextView tvGoogle) {
    // The ScrollView root goes into avatarImage; being a ViewGroup, it is what getRoot returns.
    // rootLayout here only holds an inner LinearLayout.
    this.avatarImage = btUnlink;
    this.backImage = btClose;
    this.rootLayout = btLink;
    this.iconImage = ivFacebook;
    this.headerItem = ivTelegram;
    this.contentFrame = ivGoogle;
    this.subtitleText = tvTermToService;
    this.captionText = tvPrivacy;
    this.settingItem = linkContainer;
    this.editImage = linkGmail;
    this.closeImage = tvTelegram;
    this.nextImage = tvFacebook;
    this.listLayout = tvTitle;
    this.titleView = layoutGoogle;
    this.footerLayout = tvGoogle;
  }

  public MainLayoutBinding(LinearLayoutCompat rootView,
      ShapeOfView backgroundImage, TextView usernameText,
      AppCompatEditText primaryButton, FrameLayout layoutButtonAction,
      FrameLayout layoutInfo, ImageView emojiIcon, ImageView addIcon,
      LinearLayout layoutBottomChatAction,
      LoadingAdsShimmerBinding shimmerNativeAds, TextView rootChatContainer,
      TextView phoneNumberText, TextView infoText, TextView dateText,
      TextView avatarImage) {
    // The LinearLayoutCompat root goes into avatarImage for getRoot. titleView keeps the nested
    // shimmer binding.
    this.avatarImage = rootView;
    this.iconImage = backgroundImage;
    this.subtitleText = usernameText;
    this.headerItem = primaryButton;
    this.contentFrame = layoutButtonAction;
    this.settingItem = layoutInfo;
    this.backImage = emojiIcon;
    this.nextImage = addIcon;
    this.rootLayout = layoutBottomChatAction;
    this.titleView = shimmerNativeAds;
    this.captionText = rootChatContainer;
    this.editImage = phoneNumberText;
    this.closeImage = infoText;
    this.listLayout = dateText;
    this.footerLayout = avatarImage;
  }

  /**
   * The first constructor's root is rootLayout; the other two keep their root (a ScrollView or a
   * LinearLayoutCompat) in avatarImage.
   */
  public final View getRoot() {
    // A null avatarImage also fails the instanceof test, so the method returns rootLayout.
    if (avatarImage instanceof ViewGroup) {
      return avatarImage;
    }
    return rootLayout;
  }
}
