/*
 * Shows a compose screen for a pending share. It reads the request held statically in ShareManager
 * and fills the message, app name, description, caption and optional picture from it. It then
 * hands the editable message and the "platform_name" intent extra to ShareButtonClickListener.
 * Result, start and stop callbacks go to GalvolinPlatform before the framework's handling. Backing
 * out dispatches a ShareEvent built with 4 and no payload. The static request is cleared only on a
 * finishing destroy.
 */
package com.galvolin.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.ShareEvent;
import com.galvolin.manager.ShareManager;
import com.galvolin.utils.R;

public class ShareActivity extends Activity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwarded before super, so GalvolinPlatform sees every result returned to this screen.
		GalvolinPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed(){
		// The event is dispatched before closing. super.onBackPressed is not called, so finish()
		// alone ends the screen.
		GalvolinController.getInstance().getEventManager().dispatchEvent(new ShareEvent(4,null));
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Any controller value other than landscape or portrait leaves the requested orientation
		// unchanged.
		if(GalvolinController.getInstance().getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if(GalvolinController.getInstance().getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.tivic_origin_share_view);
		
		final Intent intent = this.getIntent();
		
		// take the pending request; it is cleared when the screen finishes, so a recreated
		// screen takes it again
		final ShareManager.ShareRequest shareRequest = ShareManager.ShareRequest.Holder.pendingRequest;
		
		final String platformName = intent.getStringExtra("platform_name");
		
		final EditText editText = (EditText) findViewById(R.id.tivic_share_edittext);
		editText.setText(shareRequest.getMessage());

		((TextView)findViewById(R.id.tivic_share_appname)).setText(shareRequest.getAppName());
		((TextView)findViewById(R.id.tivic_share_description)).setText(shareRequest.getDescription());
		((TextView)findViewById(R.id.tivic_share_caption)).setText(shareRequest.getCaption());
		
		
		// The listener gets the EditText itself, not its text, so it can read whatever the user
		// has typed by the time of the tap.
		findViewById(R.id.tivic_share_sharebtn).setOnClickListener(new ShareButtonClickListener(this,shareRequest,editText,platformName));
		
		
		// Without a bitmap the image view is set to GONE, so it also takes no layout space.
		if(shareRequest.getPictureSource()!=null){
			((ImageView)findViewById(R.id.tivic_share_image)).setImageBitmap(shareRequest.getPictureSource());
		}else
			findViewById(R.id.tivic_share_image).setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		GalvolinPlatform.getInstance().onActivityStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		GalvolinPlatform.getInstance().onActivityStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// isFinishing is false when the system destroys the screen only to recreate it, so the
		// request survives for the new instance.
		if (isFinishing())
			ShareManager.ShareRequest.Holder.pendingRequest = null;
		super.onDestroy();
	}
	
	
}
