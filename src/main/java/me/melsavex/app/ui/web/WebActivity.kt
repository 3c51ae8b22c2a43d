/*
 * Hosts a WebView that loads the page at the web_store_url property, falling back to the string
 * resource of that name. onCreate inflates the binding, sets JavaScript, zoom, cache, viewport and
 * DOM storage options, installs the chrome and page clients, loads the URL and attaches a
 * JavaScript bridge. The pause, resume and destroy callbacks pass those events on to the WebView.
 */
package me.melsavex.app.ui.web

import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import app.call.ViewModelLambda
import client.WebViewClientImpl
import app.databinding.ActivityWebBinding
import me.melsavex.app.R
import org.koin.android.ext.android.getKoin
import kotlin.LazyThreadSafetyMode
import kotlin.lazy
import app.web.ProgressChromeClient
import app.web.WebJsBridge

class WebActivity : AppCompatActivity() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLambda(this, 10))

    /**
     * Set in onCreate; onBackPressed and the lifecycle overrides read it, so they rely on onCreate
     * having run first.
     */
    lateinit var binding: ActivityWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true

            webChromeClient = ProgressChromeClient(this@WebActivity)
            webViewClient = WebViewClientImpl(this@WebActivity, 2)
            // The Koin property named web_store_url wins when it is set; otherwise the URL comes
            // from the string resource.
            loadUrl(getKoin().getProperty("web_store_url", getString(R.string.web_store_url)))
            addJavascriptInterface(WebJsBridge(this@WebActivity), "AndroidBridge");
        }
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first and only finishes the activity once there
        // is no earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }
}
