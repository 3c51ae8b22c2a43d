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
 * Nine mapped ids plus the root make the 10 slots fetched below.
 */
public final class UserCardBinding extends UserCardBaseBinding {
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // The slot numbers here must match the indices cast in the constructor; renumbering one
        // without the other gives wrong views or a ClassCastException.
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



    @Override
    public final void d0() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }



    @Override
    public final boolean e0() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }



    /**
     * The CircleView and the name LinearLayout are cast, which checks their types, but they are
     * never stored.
     */
    public UserCardBinding(View view) {
        // Views of the layout by index; index 0 is the root
        Object[] bindings = androidx.databinding.e_2.g0(view, 10, VIEW_INDICES);
        CircleView avaBackground = (CircleView) bindings[2];
        ImageView authView = (ImageView) bindings[4];
        ImageView avaView = (ImageView) bindings[3];
        ImageView backgroundHuloView = (ImageView) bindings[1];
        ImageView huloView = (ImageView) bindings[5];
        ImageView onlineStatusView = (ImageView) bindings[8];
        LinearLayout nameLayout = (LinearLayout) bindings[6];
        // The arguments are the auth view first, then the avatar view; slot 9 is distance and slot
        // 7 is name, matching the base parameter order.
        super(view, authView, avaView, backgroundHuloView, huloView, onlineStatusView, (TextView) bindings[9], (TextView) bindings[7]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.Ids.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after dirtyFlags becomes 1, so the first pass is scheduled.
        h0();
    }
}
