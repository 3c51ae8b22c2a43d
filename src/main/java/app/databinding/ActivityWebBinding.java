/*
 * Inflates activity_web, checks that its WebView and ProgressBar are present, and holds them with
 * the FrameLayout root. inflate throws instead of returning a binding with a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import me.melsavex.app.R;

import views.ViewFinder;

/** The web store screen (activity_web): the page and the load progress bar over it. */
public final class ActivityWebBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final WebView webView;
  public final ProgressBar progressBar;

  private ActivityWebBinding(FrameLayout rootView, WebView webView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_web, null, false);
    // id holds the id last looked up, so the single throw at the end names the view that was
    // missing. That is web_view when the WebView is absent, and progress_bar when only the bar is.
    int id = R.id.web_view;
    WebView webView = (WebView) ViewFinder.findChildViewById(id, root);
    if (webView != null) {
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, root);
      if (progressBar != null) {
        return new ActivityWebBinding((FrameLayout) root, webView, progressBar);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
