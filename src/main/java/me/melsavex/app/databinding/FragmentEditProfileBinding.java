/*
 * Holds typed references to the edit profile screen's back button, its tabs and the pager that
 * holds their pages. bind looks up the three ids one after another, each only once the one before
 * it was found, and either builds the binding or throws naming the id it stopped at.
 */
package me.melsavex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import me.melsavex.app.R;
import views.ViewFinder;

/** Binding of fragment_edit_profile (EditProfileFragment: back button, the Edit/Preview tabs and their pages). */
public final class FragmentEditProfileBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    private FragmentEditProfileBinding(ConstraintLayout rootView, ImageView backButton,
            ViewPager2 viewPager, TabLayout tabLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent for its layout params; a true attachToParent calls addView on
        // parent, which must then be non-null.
        View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEditProfileBinding bind(View root) {
        // id always holds the last id tried, so the exception below names the first missing view:
        // with the back button found and no view_pager, it names view_pager, and tab_layout is
        // never looked up.
        int id = R.id.back_button;
        ImageView backButton = (ImageView) ViewFinder.findChildViewById(id, root);
        if (backButton != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(id, root);
            if (viewPager != null) {
                id = R.id.tab_layout;
                TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, root);
                if (tabLayout != null) {
                    // Reached only when all three views were found; the root is cast as
                    // ConstraintLayout here.
                    return new FragmentEditProfileBinding((ConstraintLayout) root, backButton,
                            viewPager, tabLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }
}
