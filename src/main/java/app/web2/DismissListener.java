package app.web2;

import android.content.DialogInterface;

import org.jetbrains.annotations.Nullable;

/**
 * The dismiss callback that GroupFactory makes: while enabled it hands a dismiss on to the
 * wrapped listener, if there is one.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    /**
     * Fixed at construction; a disabled listener cannot be enabled later.
     */
    private final boolean enabled;
    @Nullable
    private final DialogInterface.OnDismissListener listener;

    public DismissListener(boolean enabled, @Nullable DialogInterface.OnDismissListener listener) {
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A disabled listener drops every dismiss; a null listener makes it a no-op either way.
        if (enabled && listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
