/*
 * Chooses between manual and automatic login using the cached user info. Without a user id and
 * token it asks the user manager to show the login screen. Otherwise it shows a non-cancelable
 * loading dialog naming the user and gives the dialog's switch button the verify request through
 * SwitchAccountListener. It then starts a background thread that runs that request.
 */
package com.galvolin.engine.manager;

import android.app.Dialog;
import android.widget.TextView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.ApiRequest;
import com.galvolin.utils.R;
import com.galvolin.utils.VerifyUtil;

class AutoLoginTask
  implements Runnable
{
  final AbstractUserManager userManager;

  AutoLoginTask(AbstractUserManager userManager)
  {
    this.userManager = userManager;
  }
  
  @Override
  public void run()
  {
    final String uid = GalvolinController.getInstance().getUserInfoCache().getUserId();
    final String username = GalvolinController.getInstance().getUserInfoCache().getUsername();
    String mobile = GalvolinController.getInstance().getUserInfoCache().getMobile();
    String token = GalvolinController.getInstance().getUserInfoCache().getLoginToken();
    // An empty uid or token means there is no saved session, so the login screen is shown instead;
    // the shared-preferences cache returns "" for missing keys.
    if ((!VerifyUtil.notEmpty(uid)) || (!VerifyUtil.notEmpty(token))) {
      this.userManager.doLogin();
    } else {
    	final Dialog autoLoginDialog = new Dialog(
  		      GalvolinController.getInstance().getActiveContext(),
  		      R.style.tivic_fullscreen_transparent_dialog);
   	  	ApiRequest logon =  new LoginVerifyRequest(this, uid, token, autoLoginDialog);
   	  	// The request's own progress dialog is turned off; the loading dialog built here is shown
   	  	// in its place.
   	  	logon.enableProgressDialog(false);
   	  	autoLoginDialog.setContentView(R.layout.tivic_login_loading);
   	  	// show the user name, else the mobile number, else the guest label
   	  	if (username.isEmpty() || "".equals(username)) {
		      if (mobile.isEmpty() || "".equals(mobile)) {
		    	  ((TextView)autoLoginDialog.findViewById(R.id.tivic_loginloading_user_name))
				      	.setText(R.string.tivic_user_guest);
		      } else {
		    	  ((TextView)autoLoginDialog.findViewById(R.id.tivic_loginloading_user_name))
		    	  	.setText(mobile);
		      }
		  }else {
			  ((TextView)autoLoginDialog.findViewById(R.id.tivic_loginloading_user_name))
		  		.setText(username);
		  }

   	  	autoLoginDialog.findViewById(R.id.tivic_loginloading_switch_btn)
   	  			.setOnClickListener(new SwitchAccountListener(this, logon, autoLoginDialog));
   	  	
   	  	// The dialog is shown before the thread starts, so the user sees who is being logged in
   	  	// while the request runs.
   	  	autoLoginDialog.setCancelable(false);
   	  	autoLoginDialog.show();
   	  	
   	  	new AutoLoginThread(this, logon).start();
    }
  }
}
