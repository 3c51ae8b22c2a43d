/*
 * Back-press callback, enabled from construction, whose empty handler makes back presses do
 * nothing while registered.
 */
package ui.base;

import androidx.activity.OnBackPressedCallback;

public final class BackPressedCallback extends OnBackPressedCallback {

    @Override
    public final void handleOnBackPressed() {
    }

    public BackPressedCallback() {
        super(true);
    }
}
