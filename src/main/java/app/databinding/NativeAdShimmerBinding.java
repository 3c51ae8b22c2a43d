/*
 * Binds a native-ad placeholder layout whose root is a shimmer container: the public constructor
 * maps the root and seven ad views into an eight-slot array, and the private one passes the root
 * up to LoadingAdsBinding and schedules a first rebind. With no variables or observed fields,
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

public final class NativeAdShimmerBinding extends LoadingAdsBinding {

    /**
     * Seven ad view ids in slots 1 to 7, plus the root in slot 0, make the eight slots requested
     * below.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Nonzero while a rebind is pending; read and written only under this object's lock.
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
    public NativeAdShimmerBinding(View root) {
        this(root, mapBindings(null, root, 8, null, VIEW_ID_MAP));
    }

    private NativeAdShimmerBinding(View root, Object[] bindings) {
        super(root, (ShimmerFrameLayout) bindings[0]);
        // Each ad view slot is cast to its expected class, so a layout with a different view class
        // for one of these ids fails here with ClassCastException.
        final TextView adAdvertiser = (TextView) bindings[4];
        final ImageView adAppIcon = (ImageView) bindings[2];
        final TextView adBody = (TextView) bindings[5];
        final TextView adCallToAction = (TextView) bindings[7];
        final TextView adHeadline = (TextView) bindings[3];
        final MediaView adMedia = (MediaView) bindings[6];
        final RelativeLayout unitContent = (RelativeLayout) bindings[1];
        // shimmerView is the root from slot 0; its tag is cleared and the root is tagged with this
        // binding.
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
