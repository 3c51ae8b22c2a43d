/*
 * Holds view references for three layouts in one class. The bio step is built through the public
 * constructor, the settings screen through inflate and bind, and the chat detail screen through
 * the one-argument inflate. Each constructor fills only its own layout's fields, so every other
 * field stays null. imgBack and tvHeader are shared between layouts. Lookups go through require,
 * so a layout that lacks a required view fails while binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import me.melsavex.app.R;

/**
 * One binding class for two layouts, as the screens name it: the bio step (fragment_input_bio,
 * built by InputBioFragment) and the settings screen (fragment_setting_profile, inflated by
 * SettingProfileFragment). The views of the layout that is not bound stay null.
 */
public final class ListBinding implements ViewBinding {
    /**
     * This is the only final field, since every constructor sets it; its actual class is the root
     * of whichever layout was bound.
     */
    private final View rootView;

    public ImageView backEditButton;
    public AppCompatButton btnNext;
    public AppCompatEditText edtBioInput;
    public FrameLayout edtBioInputWrapper;
    public FrameLayout flAdsNative;
    public AppCompatImageView ivBack;
    public AppCompatImageView ivClose;
    public AppCompatTextView maximumCharacterCount;
    public FrameLayout navigationView;
    public LoadingAdsBinding shimmerNativeAds;
    public TextView tvHeader;

    /**
     * Bio-step constructor: it sets the bio views and tvHeader, which is stored as a plain
     * TextView. imgBack, the six lists and the chat-detail views stay null.
     */
    public ListBinding(ConstraintLayout rootView, ImageView backEditButton, AppCompatButton btnNext,
            AppCompatEditText edtBioInput, FrameLayout edtBioInputWrapper, FrameLayout flAdsNative,
            AppCompatImageView ivBack, AppCompatImageView ivClose,
            AppCompatTextView maximumCharacterCount, FrameLayout navigationView,
            LoadingAdsBinding shimmerNativeAds, AppCompatTextView tvHeader) {
        this.rootView = rootView;
        this.backEditButton = backEditButton;
        this.btnNext = btnNext;
        this.edtBioInput = edtBioInput;
        this.edtBioInputWrapper = edtBioInputWrapper;
        this.flAdsNative = flAdsNative;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.maximumCharacterCount = maximumCharacterCount;
        this.navigationView = navigationView;
        this.shimmerNativeAds = shimmerNativeAds;
        this.tvHeader = tvHeader;
    }

    /** The bio text, as the save and clear listeners read it. */
    public AppCompatEditText getBioInput() {
        return edtBioInput;
    }


    // --- the settings screen (fragment_setting_profile) ---

  public ImageView imgBack;
  /**
   * These are set only by the settings constructor and are null on bio and chat-detail bindings.
   */
  public RecyclerView firstList;
  public RecyclerView secondList;
  public RecyclerView thirdList;
  public RecyclerView fourthList;
  public RecyclerView fifthList;
  public RecyclerView sixthList;

  /**
   * This constructor is private, so settings bindings are made only through bind; it leaves all
   * bio views null.
   */
  private ListBinding(@NonNull LinearLayout rootView, ImageView imgBack, TextView tvHeader,
      RecyclerView firstList, RecyclerView secondList, RecyclerView thirdList,
      RecyclerView fourthList, RecyclerView fifthList, RecyclerView sixthList) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvHeader = tvHeader;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.fourthList = fourthList;
    this.fifthList = fifthList;
    this.sixthList = sixthList;
  }


  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding the view by hand keeps the result the layout root, which
    // bind needs, while parent still supplies the layout params. attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // The require calls run in argument order, so the first absent id in that order is the one
    // reported. The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ListBinding((LinearLayout) rootView,
        (ImageView) require(rootView, R.id.img_back),
        (TextView) require(rootView, R.id.tv_header),
        (RecyclerView) require(rootView, R.id.first_list),
        (RecyclerView) require(rootView, R.id.second_list),
        (RecyclerView) require(rootView, R.id.third_list),
        (RecyclerView) require(rootView, R.id.fourth_list),
        (RecyclerView) require(rootView, R.id.fifth_list),
        (RecyclerView) require(rootView, R.id.sixth_list));
  }

  /**
   * findViewById searches rootView and its whole subtree. A miss becomes a NullPointerException
   * whose message carries the id's full resource name, for example the name of second_list when
   * that list is absent, instead of a null surfacing later.
   */
  private static View require(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

    // --- the chat detail screen (activity_chat_detail, ChatDetailActivity) ---

  public ImageView imgAvatar;
  public TextView tvName;
  public TextView tvViewProfile;
  public LinearLayout llAcceptCall;
  public androidx.appcompat.widget.SwitchCompat swCall;
  public LinearLayout llAction;
  public TextView tvDeleteConv;
  public TextView tvReport;
  public TextView tvBlock;

  /**
   * Chat-detail constructor: it reuses imgBack and leaves tvHeader, the six lists and the bio
   * views null. Only the one-argument inflate calls it.
   */
  private ListBinding(@NonNull LinearLayout rootView, ImageView imgBack, ImageView imgAvatar,
      TextView tvName, TextView tvViewProfile, LinearLayout llAcceptCall,
      androidx.appcompat.widget.SwitchCompat swCall, LinearLayout llAction, TextView tvDeleteConv,
      TextView tvReport, TextView tvBlock) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
    this.tvViewProfile = tvViewProfile;
    this.llAcceptCall = llAcceptCall;
    this.swCall = swCall;
    this.llAction = llAction;
    this.tvDeleteConv = tvDeleteConv;
    this.tvReport = tvReport;
    this.tvBlock = tvBlock;
  }

  /** Inflates the chat detail screen (activity_chat_detail). */
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the returned view is the layout root itself, unattached, and its XML
    // layout params are not resolved against any parent.
    View root = inflater.inflate(R.layout.activity_chat_detail, null, false);
    return new ListBinding((LinearLayout) root,
        (ImageView) require(root, R.id.img_back),
        (ImageView) require(root, R.id.img_avatar),
        (TextView) require(root, R.id.tv_name),
        (TextView) require(root, R.id.tv_view_profile),
        (LinearLayout) require(root, R.id.ll_accept_call),
        (androidx.appcompat.widget.SwitchCompat) require(root, R.id.sw_call),
        (LinearLayout) require(root, R.id.ll_action),
        (TextView) require(root, R.id.tv_delete_conv),
        (TextView) require(root, R.id.tv_report),
        (TextView) require(root, R.id.tv_block));
  }

    /**
     * Typed as View because the three layouts have different root classes.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
