package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.github.florent37.shapeofview.shapes.CircleView;

import me.melsavex.app.R;

/**
 * Ten slots like UserCardBinding, but the base class keeps only one view.
 */
public final class UserCompactBinding extends UserCompactBaseBinding {
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // The slot numbers must match the casts in the constructor.
        VIEW_INDICES.put(R.Ids.img_background_hulo, 1);
        VIEW_INDICES.put(R.Ids.back_ground_ava, 2);
        VIEW_INDICES.put(R.Ids.img_ava, 3);
        VIEW_INDICES.put(R.Ids.img_auth, 4);
        VIEW_INDICES.put(R.Ids.img_hulo, 5);
        VIEW_INDICES.put(R.Ids.layout_name, 6);
        VIEW_INDICES.put(R.Ids.text_name, 7);
        VIEW_INDICES.put(R.Ids.img_online_status, 8);
        VIEW_INDICES.put(R.Ids.text_distance, 9);
    }



    /**
     * Every slot is cast even though most are discarded, so a view-type mismatch still throws
     * here.
     */
    public UserCompactBinding(View view) {
        // Views of the layout by index; index 0 is the root
        Object[] bindings = androidx.databinding.e_2.g0(view, 10, VIEW_INDICES);
        CircleView avaBackground = (CircleView) bindings[2];
        ImageView authView = (ImageView) bindings[4];
        ImageView avaView = (ImageView) bindings[3];
        ImageView backgroundHuloView = (ImageView) bindings[1];
        ImageView huloView = (ImageView) bindings[5];
        ImageView onlineStatusView = (ImageView) bindings[8];
        LinearLayout nameLayout = (LinearLayout) bindings[6];
        // The second argument, avaView, is the only one the base stores, as authImage.
        super(view, authView, avaView, backgroundHuloView, huloView, onlineStatusView, (TextView) bindings[9], (TextView) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.Ids.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called after dirtyFlags is set to 1 so the first pass runs.
        h0();
    }



    @Override
    public final void d0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }



    @Override
    public final boolean e0() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
