/*
 * One binding class serves three layouts. The constructor picks the layout and records it in
 * layoutKind: 0 for the ConstraintLayout form, 1 for the ConversationRowView row built by bind,
 * and 2 for the LinearLayout dialog built by inflate. The middle constructor stores whatever kind
 * it is given. The fields keep neutral names and take different view types per layout, so readers
 * check layoutKind before casting. bind and inflate look up each required child in a fixed order.
 * If one is absent they throw NullPointerException naming the first ID not found, rather than
 * returning a partial binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.melsavex.app.R;
import me.melsavex.app.customview.ConversationRowView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ConversationRowBinding implements ViewBinding {
    /**
     * 0, 1 or 2 as set by the three constructors; the middle one takes any value from its caller,
     * and bind passes 1.
     */
    public final int layoutKind;
    public final ViewGroup rootView;
    public final View primaryView;
    public final View secondaryView;
    public final TextView labelText;
    public final TextView lastMessageText;
    public final View timeView;
    /**
     * Declared as Object because it holds a LoadingAdsBinding in kind 0 and a TextView in kinds 1
     * and 2.
     */
    public final Object nameHolder;
    public final View unreadView;

    /**
     * The layout's root: a ConstraintLayout (list with ads), a ConversationRowView (conversation
     * row) or a LinearLayout (coin offer).
     */
    public final ViewGroup getRoot() {
        return this.rootView;
    }



    /**
     * Kind 0: unreadView holds a RecyclerView and timeView an image, so here these names do not
     * describe the views they hold.
     */
    public ConversationRowBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, FrameLayout frameLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, LoadingAdsBinding loadingAdsBinding, AppCompatTextView appCompatTextView2, RecyclerView recyclerView) {
        this.layoutKind = 0;
        this.rootView = constraintLayout;

        this.primaryView = appCompatButton;
        this.secondaryView = frameLayout;
        this.labelText = appCompatTextView;
        this.timeView = appCompatImageView;
        this.nameHolder = loadingAdsBinding;
        this.lastMessageText = appCompatTextView2;
        this.unreadView = recyclerView;
    }



    /**
     * bind passes the active and avatar images first, so in kind 1 primaryView holds img_active
     * and secondaryView holds img_avatar.
     */
    public ConversationRowBinding(ViewGroup viewGroup, ImageView imageView, View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, int layoutKind) {
        this.layoutKind = layoutKind;
        this.rootView = viewGroup;

        this.primaryView = imageView;
        this.secondaryView = view;
        this.labelText = textView;
        this.lastMessageText = textView2;
        this.timeView = textView3;
        this.nameHolder = textView4;
        this.unreadView = textView5;
    }



    /**
     * Kind 2, from inflate: labelText holds the close text view, timeView the coin image,
     * primaryView the point layout and unreadView the point text.
     */
    public ConversationRowBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, LinearLayout linearLayout2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.layoutKind = 2;
        this.rootView = linearLayout;
        this.labelText = appCompatTextView;
        this.timeView = appCompatImageView;
        this.primaryView = linearLayout2;
        this.lastMessageText = appCompatTextView2;
        this.secondaryView = appCompatTextView3;
        this.nameHolder = appCompatTextView4;
        this.unreadView = appCompatTextView5;
    }



    public static ConversationRowBinding bind(View view) {
        StringBuilder sb;
        // i always holds the ID being looked up, so when a lookup fails the exception below
        // reports that ID.
        int i = R.id.img_active;
        // The lookup result is cast directly; a null counts as a missing view, and a view of
        // another type throws ClassCastException.
        ShapeableImageView activeImage = (ShapeableImageView) ViewFinder.findChildView(i, view);
        if (activeImage != null) {
            i = R.id.img_avatar;
            ShapeableImageView avatarImage = (ShapeableImageView) ViewFinder.findChildView(i, view);
            if (avatarImage != null) {
                i = R.id.tv_label;
                TextView labelView = (TextView) ViewFinder.findChildView(i, view);
                if (labelView != null) {
                    i = R.id.tv_last_msg;
                    TextView lastMessageView = (TextView) ViewFinder.findChildView(i, view);
                    if (lastMessageView != null) {
                        i = R.id.tv_name;
                        TextView nameView = (TextView) ViewFinder.findChildView(i, view);
                        if (nameView != null) {
                            i = R.id.tv_time;
                            TextView timeText = (TextView) ViewFinder.findChildView(i, view);
                            if (timeText != null) {
                                i = R.id.tv_unread;
                                TextView unreadText = (TextView) ViewFinder.findChildView(i, view);
                                if (unreadText != null) {
                                    // Reached only when all seven lookups succeed; the root itself
                                    // is cast to ConversationRowView.
                                    return new ConversationRowBinding((ConversationRowView) view, activeImage, avatarImage, labelView, lastMessageView, nameView, timeText, unreadText, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if img_avatar is absent, the first lookup passes and i is R.id.img_avatar, so
        // the message ends with that ID's full resource name from getResourceName.
        sb = new StringBuilder("Missing required view with ID: ");
        sb.append(view.getResources().getResourceName(i));
        throw new NullPointerException(sb.toString());
    }



    public static ConversationRowBinding inflate(LayoutInflater layoutInflater) {
        StringBuilder sb;
        // Inflated with no parent, so the root carries no layout params from a container.
        View view = layoutInflater.inflate(R.layout.point_sucess_dialog, null, false);
        // Same pattern as bind: i follows each lookup, so the error names the first missing child
        // of the dialog.
        int i = R.id.btn_close;
        AppCompatTextView closeButton = (AppCompatTextView) ViewFinder.findChildView(i, view);
        if (closeButton != null) {
            i = R.id.iv_coint;
            AppCompatImageView coinImage = (AppCompatImageView) ViewFinder.findChildView(i, view);
            if (coinImage != null) {
                i = R.id.ll_point;
                LinearLayout pointLayout = (LinearLayout) ViewFinder.findChildView(i, view);
                if (pointLayout != null) {
                    i = R.id.message;
                    AppCompatTextView messageView = (AppCompatTextView) ViewFinder.findChildView(i, view);
                    if (messageView != null) {
                        i = R.id.title;
                        AppCompatTextView titleView = (AppCompatTextView) ViewFinder.findChildView(i, view);
                        if (titleView != null) {
                            i = R.id.tv_later;
                            AppCompatTextView laterView = (AppCompatTextView) ViewFinder.findChildView(i, view);
                            if (laterView != null) {
                                i = R.id.tv_point;
                                AppCompatTextView pointView = (AppCompatTextView) ViewFinder.findChildView(i, view);
                                if (pointView != null) {
                                    // The root is cast to LinearLayout.
                                    return new ConversationRowBinding((LinearLayout) view, closeButton, coinImage, pointLayout, messageView, titleView, laterView, pointView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception is thrown rather than returning null, so callers never get a binding with
        // a missing view.
        sb = new StringBuilder("Missing required view with ID: ");
        sb.append(view.getResources().getResourceName(i));
        throw new NullPointerException(sb.toString());
    }
}
