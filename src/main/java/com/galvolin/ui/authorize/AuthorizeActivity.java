/*
 * Shows an authorization page in a full-screen WebView with JavaScript on, taking the platform
 * name and URL from the intent extras "PlatformName" and "AuthorizeURL". Page events go to an
 * AuthorizeWebViewClient that is given this activity. Each exit through finishWithResult
 * dispatches an AuthorizeEvent with the platform name, drops any loading dialog and finishes.
 * Start and stop are reported to the platform singleton.
 */
package com.galvolin.ui.authorize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.exevent.AuthorizeEvent;
import com.galvolin.utils.R;

public class AuthorizeActivity extends Activity
{
  private Dialog loadingDialog;
  private String platformName;
  WebView webView;

  /**
   * Clears the field after dismissing, so a second call does nothing.
   */
  final void dismissLoading()
  {
    if (this.loadingDialog != null)
    {
      this.loadingDialog.dismiss();
      this.loadingDialog = null;
    }
  }

  /**
   * Dispatch, dismissal and finish run under this activity's lock, so concurrent calls don't
   * interleave; each call still dispatches its own event.
   */
  final void finishWithResult(int code, String data)
  {
    synchronized (this)
    {
      GalvolinController.getInstance().getEventManager().dispatchEvent(new AuthorizeEvent(code, this.platformName, data, null));
      dismissLoading();
      finish();
    }
  }

  /**
   * Any earlier dialog is dismissed first, so at most one is referenced at a time; cancelling the
   * dialog goes to AuthorizeCancelListener.
   */
  final void showLoading()
  {
    dismissLoading();
    this.loadingDialog = new Dialog(this, R.style.tivic_transparent_dialog);
    this.loadingDialog.setContentView(new ProgressBar(this));
    this.loadingDialog.setCancelable(true);
    this.loadingDialog.setOnCancelListener(new AuthorizeCancelListener(this));
    this.loadingDialog.show();
  }

  /**
   * Back walks the page history first; only when none is left does it finish with code 2 and no
   * data.
   */
  @Override
  public void onBackPressed()
  {
    if (this.webView.canGoBack())
    {
      this.webView.goBack();
      return;
    }
    finishWithResult(2, null);
  }

  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.platformName = getIntent().getStringExtra("PlatformName");
    String url = getIntent().getStringExtra("AuthorizeURL");
    LinearLayout layout = new LinearLayout(this);
    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.webView = new WebView(this);
    this.webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new AuthorizeWebViewClient(this));
    this.webView.setVisibility(View.VISIBLE);
    layout.addView(this.webView);
    setContentView(layout);
    this.webView.loadUrl(url);
  }

  @Override
  protected void onStart()
  {
    GalvolinPlatform.getInstance().onActivityStart();
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    GalvolinPlatform.getInstance().onActivityStop();
    super.onStop();
  }
}
