/*
 * Holds the views of a row with an icon, a badge, a title and a subtitle under a LinearLayout
 * root, which getRoot returns.
 */
package app.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class ChatInfoItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView badgeImage;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * The first image becomes iconImage and the second badgeImage; the first text becomes
     * titleText and the second subtitleText.
     */
    public ChatInfoItemBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, int i) {
        this.rootView = linearLayout;
        this.iconImage = appCompatImageView;
        this.badgeImage = appCompatImageView2;

        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
    }



    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
