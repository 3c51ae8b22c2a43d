/*
 * Holds one to four views of several list item and panel layouts under a type code, with the
 * layout root in primaryView in every factory shown. Each static factory looks up required child
 * views by id, records the id it is about to look for, and throws NullPointerException naming that
 * id when a lookup returns null. getRoot defers to getRootView, which picks a typed getter by type
 * code, and the typed getters cast primaryView.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.melsavex.app.R;
import me.melsavex.app.base.BaseRecyclerView;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class MessageListBinding implements ViewBinding {
    /**
     * Fixed at construction; the factories here use 1, 8, 12, 13 and 14, and getRootView has
     * explicit cases for 0 to 10.
     */
    public final int viewType;

    public final View primaryView;
    public final View secondaryView;
    public final View fourthView;
    /**
     * Object because the factories store different kinds of view here, such as a BaseRecyclerView
     * for the chat input or a text view for a message row.
     */
    public final Object thirdView;

    public MessageListBinding(View primaryView,
                        View secondaryView,
                        Object thirdView,
                        View fourthView,
                        int viewType) {
        this.viewType = viewType;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    /**
     * Casts primaryView for every type; the listed cases return the same as the default.
     */
    public final LinearLayout getLinearLayout(){
        switch (viewType) {
            case 2:
                return (LinearLayout) primaryView;
            case 4:
                return (LinearLayout) primaryView;
            case 5:
                return (LinearLayout) primaryView;
            case 6:
                return (LinearLayout) primaryView;
            case 7:
                return (LinearLayout) primaryView;
        }
        return (LinearLayout) primaryView;
    }

    /**
     * Casts primaryView whatever the type, so it throws ClassCastException unless the root is a
     * ConstraintLayout.
     */
    public final ConstraintLayout getConstraintLayout(){
        switch (viewType) {
            case 0 -> {
                return (ConstraintLayout) primaryView;
            }
            case 1 -> {
            }
            case 3 -> {
            }
        }
        return (ConstraintLayout) primaryView;
    }

    /**
     * Example: type 1 (bindChatInput) goes through getConstraintLayout, type 8 (bindMessageItem)
     * casts to RelativeLayout, and types 12 to 14 have no case and return primaryView as it is.
     */
    public final View getRootView(){
        switch (viewType) {
            case 0 -> {
                return getConstraintLayout();
            }
            case 1 -> {
                return getConstraintLayout();
            }
            case 2 -> {
                return getLinearLayout();
            }
            case 3 -> {
                return getConstraintLayout();
            }
            case 4 -> {
                return getLinearLayout();
            }
            case 5 -> {
                return getLinearLayout();
            }
            case 6 -> {
                return getLinearLayout();
            }
            case 7 -> {
                return getLinearLayout();
            }
            case 8 -> {
                return (RelativeLayout) primaryView;
            }
            case 9 -> {
                return getConstraintLayout();
            }
            case 10 -> {
                return getLinearLayout();
            }
        }
        return primaryView;
    }

    /**
     * Binds a passion row (item_hobby_select, type 12): icon text, name and check mark, read by
     * FeedItemHolder as iconText, nameText and checkIcon.
     */
    public static MessageListBinding bind(View view) {
        // id is updated before each lookup, so on failure it names the first missing view: if
        // tv_icon is found and tv_name is not, the message names tv_name.
        int id = R.id.tv_icon;
        View iconText = ViewFinder.findChildViewById(id, view);
        if (iconText != null) {
            id = R.id.tv_name;
            View nameText = ViewFinder.findChildViewById(id, view);
            if (nameText != null) {
                id = R.id.iv_check;
                View checkIcon = ViewFinder.findChildViewById(id, view);
                if (checkIcon != null) {
                    return new MessageListBinding(view, iconText, nameText, checkIcon, 12);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Named for the passion row; other types keep other views here, such as the send button of the
     * chat input.
     */
    public final View getIconText() {
        return secondaryView;
    }

    public final Object getNameText() {
        return thirdView;
    }

    public final View getCheckIcon() {
        return fourthView;
    }

    /**
     * Chat input (type 1): a ConstraintLayout root, the send button in secondaryView, the message
     * list in thirdView and the title in fourthView.
     */
    public static MessageListBinding bindChatInput(View view) {
        int id = R.id.btn_send;
        // A view with this id but of another class fails with ClassCastException rather than the
        // missing-view exception.
        TextView btn_send = (TextView) ViewFinder.findChildViewById(R.id.btn_send,view);
        if (btn_send != null) {

            id = R.id.rcv;
            BaseRecyclerView rcv = (BaseRecyclerView) ViewFinder.findChildViewById(R.id.rcv,view);
            if (rcv != null) {
                id = R.id.text_title;
                TextView text_title = (TextView) ViewFinder.findChildViewById(R.id.text_title,view);
                if (text_title != null) {
                    return new MessageListBinding((ConstraintLayout) view, btn_send, rcv, text_title, 1);
                }
            }
        }
        // Reached when any of the three lookups fails; id still holds the one that came back null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Message row (type 8): a RelativeLayout root, the divider in secondaryView, the message text
     * in thirdView and the name in fourthView.
     */
    public static MessageListBinding bindMessageItem(View view) {
        int id = R.id.divider;
        View divider = ViewFinder.findChildViewById(R.id.divider,view);
        if (divider != null) {
            id = R.id.tv_mess;
            TextView tv_mess = (TextView) ViewFinder.findChildViewById(R.id.tv_mess,view);
            if (tv_mess != null) {
                id = R.id.tv_name;
                TextView tv_name = (TextView) ViewFinder.findChildViewById(R.id.tv_name,view);
                if (tv_name != null) {

                    return new MessageListBinding((RelativeLayout) view, divider, tv_mess, tv_name, 8);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final View getRoot() {
        return getRootView();
    }

    /**
     * Inflates the sticker keyboard (layout_sticker_view, type 13): its pack tabs in thirdView and
     * its pack pages in fourthView, as StickerTabsSetup reads them.
     */
    public static MessageListBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated with no parent and not attached; secondaryView stays null, so getIconText
        // returns null for this type.
        View view = inflater.inflate(R.layout.layout_sticker_view, null, false);
        int id = R.id.tab_sticker;
        View tabs = ViewFinder.findChildViewById(id, view);
        if (tabs != null) {
            id = R.id.vp_sticker;
            View pager = ViewFinder.findChildViewById(id, view);
            if (pager != null) {
                return new MessageListBinding((LinearLayout) view, null, tabs, pager, 13);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates a subscription feature page (item_subscription_page, type 14): its icon in
     * secondaryView, its description in thirdView and its title in fourthView.
     */
    public static MessageListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_subscription_page, parent, false);
        // Inflates unattached and adds the view itself when asked; with attachToParent true,
        // parent must not be null.
        if (attachToParent) {
            parent.addView(view);
        }
        int id = R.id.img_feature;
        View icon = ViewFinder.findChildViewById(id, view);
        if (icon != null) {
            id = R.id.text_feature_desc;
            View desc = ViewFinder.findChildViewById(id, view);
            if (desc != null) {
                id = R.id.text_feature_title;
                View title = ViewFinder.findChildViewById(id, view);
                if (title != null) {
                    return new MessageListBinding(view, icon, desc, title, 14);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
