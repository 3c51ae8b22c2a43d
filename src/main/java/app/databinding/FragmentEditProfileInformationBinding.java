/*
 * Inflates fragment_edit_profile_information, or binds an already inflated tree of it, checking
 * that the photo list, the info list and the three bio views are present. inflate delegates to
 * bind, so both paths run the same checks. bind throws on the first missing id and otherwise
 * returns a binding with no null view. The root has to be a NestedScrollView and the two lists
 * RecyclerViews, because bind casts them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/**
 * Binding of fragment_edit_profile_information (ProfileEditFragment: photo grid, profile rows and
 * the bio).
 */
public final class FragmentEditProfileInformationBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final RecyclerView uploadImageRecyclerView;
    public final RecyclerView informationRecyclerView;
    public final View bioWrapper;
    public final View bioTextView;
    public final View maximumCharacterCount;

    private FragmentEditProfileInformationBinding(NestedScrollView rootView,
            RecyclerView uploadImageRecyclerView, RecyclerView informationRecyclerView,
            View bioWrapper, View bioTextView, View maximumCharacterCount) {
        this.rootView = rootView;
        this.uploadImageRecyclerView = uploadImageRecyclerView;
        this.informationRecyclerView = informationRecyclerView;
        this.bioWrapper = bioWrapper;
        this.bioTextView = bioTextView;
        this.maximumCharacterCount = maximumCharacterCount;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentEditProfileInformationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets its layout parameters, with attaching left to the
        // explicit addView below.
        View root = inflater.inflate(R.layout.fragment_edit_profile_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEditProfileInformationBinding bind(View root) {
        // Index order here matches the constructor call below. Indices 0 and 1 become the
        // RecyclerViews, and 2 to 4 stay plain Views as the bio wrapper, text and counter.
        int[] ids = {R.id.upload_image_recycler_view, R.id.information_recycler_view,
                R.id.bio_wrapper, R.id.bio_text_view, R.id.maximumCharacterCount};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            // For example, with bio_wrapper absent the loop stops at i = 2 and the message carries
            // that resource's name.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentEditProfileInformationBinding((NestedScrollView) root,
                (RecyclerView) views[0], (RecyclerView) views[1], views[2], views[3], views[4]);
    }
}
