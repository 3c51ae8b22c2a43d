/*
 * Inflates activity_question and holds its back image, question list, progress bar and next
 * button. The static inflate is the only way to build it. It inflates the layout without a parent
 * and looks up each required id under the root. If any id is absent it throws, so a returned
 * binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;
import views.ViewFinder;

/** Binding of activity_question (QuestionActivity: the question list). */
public final class ActivityQuestionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgBack;
    public final RecyclerView rvQuestion;
    public final ProgressBar progressBar;
    public final AppCompatButton btnNext;

    private ActivityQuestionBinding(ConstraintLayout rootView, ImageView imgBack,
            RecyclerView rvQuestion, ProgressBar progressBar, AppCompatButton btnNext) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.rvQuestion = rvQuestion;
        this.progressBar = progressBar;
        this.btnNext = btnNext;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityQuestionBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_question, null, false);
        // The order of these ids must match the indices cast in the constructor call below: 0 to
        // ImageView, 1 to RecyclerView, 2 to ProgressBar, 3 to AppCompatButton. Reorder both
        // together.
        int[] ids = {R.id.img_back, R.id.rv_question, R.id.progress_bar, R.id.btn_next};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChildViewById(ids[i], root);
            // Stops at the first missing id. For example, if rv_question is absent, the message
            // names it and the later ids are not looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityQuestionBinding((ConstraintLayout) root, (ImageView) views[0],
                (RecyclerView) views[1], (ProgressBar) views[2], (AppCompatButton) views[3]);
    }
}
