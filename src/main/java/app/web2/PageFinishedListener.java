/*
 * Callback receiving the WebView whose page has finished loading.
 */
package app.web2;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public interface PageFinishedListener {

    void onPageFinished(@NotNull WebView view);
}
