package app.databinding;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * Holds the single AdView of an ad layout.
 */
public abstract class AdBaseBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Constant 0, the same value passed to super as the observed-field count.
     */
    public static final int DEFAULT_FLAG = 0;
    public final AdView adView;

    public AdBaseBinding(View view, AdView adView) {
        super(null, view, 0);
        this.adView = adView;
    }

    /** The ad row's root, whose layout params place it in its list. */
    public View getContainer() {
        return getRoot();
    }
}
