/*
 * Hosts a WebView payment-selection page. onCreate sets the orientation from the intent, encodes
 * the app id, channel id, user id and order id into signature, and starts a PaySelectTask. Page
 * JavaScript reaches closeDialog and payResult through the "js2java" bridge, and both hand their
 * work to the UI thread through runnables. The back key opens a confirmation dialog instead of
 * leaving directly. onStart and onStop notify the platform before calling super.
 */
package com.galvolin.ui.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.NetworkUtil;
import com.galvolin.network.HttpClientFactory;
import com.galvolin.utils.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PayActivity extends Activity {
    
    /**
     * Computed once when the class loads, from the base URL at that moment.
     */
    private static final String payUrl = NetworkUtil.getBaseUrl()+ "/mobile/pay/select";  
    
    /**
     * Overwritten by every requestPaySelect call.
     */
    HttpPost httpPost;
    private Button closeButton;
    WebView webView;
    /**
     * Output of NetworkUtil.encodeParams over the four request parameters, set in onCreate before
     * PaySelectTask starts.
     */
    String signature;
    
    /**
     * Returns the builder without showing it, so callers call create().show(). The confirm button
     * reports cancellation and finishes the activity, and the cancel button is handled by
     * CancelDialogListener.
     */
    public AlertDialog.Builder buildCancelDialog()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(R.string.tivic_pay_cancel_tips);
    	builder.setTitle(R.string.tivic_pay_title);
    	
    	// 增加一个"确定"按钮
    	builder.setPositiveButton(R.string.tivic_dialog_confirm, new CancelPayConfirmListener(this));
    	
    	// 增加一个"取消"按钮
    	builder.setNegativeButton(R.string.tivic_dialog_cancel, new CancelDialogListener(this));
    	
    	return builder;
    }
    
    /**
     * Posts data as the single UTF-8 form field "a" to payUrl and returns the response body as a
     * string. This is blocking network I/O, so it must run off the main thread, where Android
     * would throw NetworkOnMainThreadException. IOException propagates to the caller.
     */
    public String requestPaySelect(String data) throws IOException, ClientProtocolException
    {
    	List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("a", data));

        HttpClient httpClient = HttpClientFactory.createClient();
        httpPost = new HttpPost(payUrl);
        httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        HttpResponse httpResponse = httpClient.execute(httpPost);
        // EntityUtils.toString uses the entity's declared charset and falls back to ISO-8859-1
        // when none is given.
        return EntityUtils.toString(httpResponse.getEntity());
    }
    
    public AlertDialog.Builder buildMessageDialog(String message)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(message);
    	builder.setTitle(R.string.tivic_pay_title);
    	// 增加一个"确定"按钮
    	builder.setPositiveButton(R.string.tivic_dialog_confirm, new MessageDialogConfirmListener(this));
    	
    	return builder;
    }

    /**
     * Page JavaScript calls this on a WebView background thread, not the UI thread, so finishing
     * the activity is posted through runOnUiThread.
     */
    @JavascriptInterface
    public void closeDialog() {
        runOnUiThread(new CloseDialogRunnable(this));
    }

    @Override
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Only a value equal to Configuration.ORIENTATION_LANDSCAPE (2) gives landscape. A missing
        // extra (0), ORIENTATION_PORTRAIT (1), or any other value gives portrait.
        int orientation = getIntent().getIntExtra("screen_orientation", 0);
        setRequestedOrientation(orientation==Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        setContentView(R.layout.tivic_fragment_szf);

        // 获取userId和orderId
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        String sevengaOrderId = intent.getStringExtra("orderId");
        Map<String, String> params = new HashMap<String, String>();
        
        // 请求支付选择界面
        webView = (WebView) findViewById(R.id.pay_szf);
        closeButton = (Button) findViewById(R.id.pay_close);
        closeButton.setOnClickListener(new CloseButtonListener(this));
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBlockNetworkImage(false);
        // 封装请求参数
        params.put("app_id", GalvolinController.getInstance().getAppId());
        params.put("channel_id", GalvolinController.getInstance().getChannelId());
        params.put("user_id", userId);
        params.put("sevenga_order_id", sevengaOrderId);
        signature = NetworkUtil.encodeParams(params);
        
        new PaySelectTask(this).execute();
        
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PayWebViewClient(this));
        
        // Exposes this activity's methods to page scripts as window.js2java; on API 17 and above,
        // only @JavascriptInterface methods such as closeDialog and payResult can be called.
        webView.addJavascriptInterface(this, "js2java");
    }

    /**
     * Like closeDialog, this runs off the UI thread, so the result string is handed to
     * PayResultRunnable on the UI thread.
     */
    @JavascriptInterface
    public void payResult(final String result) {
    	runOnUiThread(new PayResultRunnable(this, result));      
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: the method shows the cancel dialog and returns true so the default
		// handling does not finish the activity; all other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			buildCancelDialog().create().show();
	    	return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
    
    @Override
    protected void onStart() {
        // The platform is notified before super.onStart here, and before super.onStop in onStop.
        GalvolinPlatform.getInstance().onActivityStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        GalvolinPlatform.getInstance().onActivityStop();
        super.onStop();
    }

}
