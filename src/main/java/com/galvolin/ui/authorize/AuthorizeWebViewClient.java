package com.galvolin.ui.authorize;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog while a page loads. The platform ends the authorization by redirecting
 * to a page whose query carries "code" (the data handed back) or "error".
 */
class AuthorizeWebViewClient extends WebViewClient
{
  final AuthorizeActivity activity;

  AuthorizeWebViewClient(AuthorizeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    Uri uri = Uri.parse(url);
    // code is checked before error, so a redirect carrying both counts as success. Loading stops
    // so the redirect page is not shown.
    if (uri.isHierarchical() && uri.getQueryParameter("code") != null)
    {
      view.stopLoading();
      activity.finishWithResult(0, uri.getQueryParameter("code"));
    }
    else if (uri.isHierarchical() && uri.getQueryParameter("error") != null)
    {
      view.stopLoading();
      activity.finishWithResult(1, null);
    }
    else
    {
      // Any other page shows the loading dialog until onPageFinished dismisses it.
      activity.showLoading();
    }
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    activity.dismissLoading();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    // The WebView's own error code becomes the result here, beside the 0 and 1 from redirects.
    activity.finishWithResult(errorCode, null);
  }
}
