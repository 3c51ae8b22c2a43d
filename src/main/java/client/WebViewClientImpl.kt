package client

import android.webkit.WebViewClient

/**
 * The app's WebView client; [kind] names the screen it serves (2: the web store, [owner] its
 * activity). Links the page follows open in the same WebView, as a set client makes them.
 */
class WebViewClientImpl(private val owner: Any, private val kind: Int) : WebViewClient()
