/*
 * Binds the native-ad loading layout for LoadingAdsShimmerBinding: the public constructor maps the
 * shimmer root and seven ad views into an eight-slot array, and the private one keeps only the
 * root as shimmerView, tags it and schedules a first rebind. With no variables or observed fields,
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;

import me.melsavex.app.R;

public final class NativeAdShimmerLoadingBinding extends LoadingAdsShimmerBinding {

    /**
     * Seven ad view ids in slots 1 to 7 plus the root in slot 0 give the eight slots passed to
     * mapBindings.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Starts at -1, is set to 1 by the constructor and cleared by executeBindings;
     * hasPendingBindings reports whether it is nonzero.
     */
    public long dirtyFlags = -1;


    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.ad_unit_content, 1);
        VIEW_ID_MAP.put(R.id.ad_app_icon, 2);
        VIEW_ID_MAP.put(R.id.ad_headline, 3);
        VIEW_ID_MAP.put(R.id.ad_advertiser, 4);
        VIEW_ID_MAP.put(R.id.ad_body, 5);
        VIEW_ID_MAP.put(R.id.ad_media, 6);
        VIEW_ID_MAP.put(R.id.ad_call_to_action, 7);
    }
    public NativeAdShimmerLoadingBinding(View root) {
        this(root, mapBindings(null, root, 8, null, VIEW_ID_MAP));
    }

    private NativeAdShimmerLoadingBinding(View root, Object[] bindings) {
        // Slot 0, the layout root, must be a ShimmerFrameLayout; the base class keeps it as
        // shimmerView.
        super(root,(ShimmerFrameLayout) bindings[0]
        );
        // The ad view slots are cast to their expected classes, so a view of another class under
        // one of these ids throws ClassCastException.
        final TextView adAdvertiser = (TextView) bindings[4];
        final ImageView adAppIcon = (ImageView) bindings[2];
        final TextView adBody = (TextView) bindings[5];
        final TextView adCallToAction = (TextView) bindings[7];
        final TextView adHeadline = (TextView) bindings[3];
        final MediaView adMedia = (MediaView) bindings[6];
        final RelativeLayout unitContent = (RelativeLayout) bindings[1];
        // Clears the root's tag, then tags the root view with this binding so the view maps back
        // to it.
        this.shimmerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, so none is set.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
