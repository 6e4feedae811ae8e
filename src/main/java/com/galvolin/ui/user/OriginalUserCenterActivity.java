/*
 * Hosts every user-center screen in one container and swaps them on request. onCreate sets up a
 * full-screen, title-less window in the orientation passed by intent. It creates one instance of
 * each fragment, registers with ActivityStackManager and starts a UserInfoConnection with the
 * intent's user id, login token and "psd" extras. Each show method routes to switchFragment, which
 * adds the first fragment and replaces later ones. The Bundle it is given becomes that fragment's
 * arguments. Fragments call back into these methods from goBack and their listeners.
 */
package com.galvolin.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galvolin.utils.ActivityStackManager;
import com.galvolin.utils.R;

public class OriginalUserCenterActivity extends
		UserCenterActivity {
	
	/**
	 * Walks the view tree depth first and sets clickable only on leaf views; ViewGroups themselves
	 * keep their own setting. Visiting children from last to first does not change the result.
	 */
	protected void setChildrenClickable(ViewGroup layout,boolean clickable){
		int tot = layout.getChildCount();
		for(int i=(tot-1);i>=0;i--){
			View v = layout.getChildAt(i);
			if(v instanceof ViewGroup){
				setChildrenClickable((ViewGroup)v,clickable);
			}else{
				v.setClickable(clickable);
			}
		}
	}
	
	/**
	 * Does nothing for a null fragment or for the one already current, so that fragment keeps its
	 * old arguments.
	 */
	protected void switchFragment(BaseFragment newFragment,boolean add,Bundle args){
		if(newFragment==null||newFragment==currentFragment)
			return;
		if (currentFragment != null) {
			// Makes the outgoing fragment's leaf views unclickable while the replacement
			// transaction is pending.
			setChildrenClickable((ViewGroup)fragmentContainer,false);
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			// Hides any keyboard tied to the container's window, so it does not stay open over the
			// next screen.
			imm.hideSoftInputFromWindow(fragmentContainer.getWindowToken(),0);
			
			// Set before the commit, so the fragment's onCreateView reads this Bundle through
			// getArguments.
			newFragment.setArguments(args);
			currentFragment = newFragment;
			
			// commitAllowingStateLoss lets the swap run even after the activity state is saved;
			// the change may then be lost on restore.
			fragmentManager.beginTransaction().replace(
					R.id.sevenga_fragment_user_center_container,newFragment).commitAllowingStateLoss();
			
		} else {
			newFragment.setArguments(args);
			currentFragment = newFragment;
			
			fragmentManager.beginTransaction().add(R.id.sevenga_fragment_user_center_container,
						newFragment).commitAllowingStateLoss();
				
			// Only this first, added fragment receives setUserVisibleHint(true); replaced ones do
			// not get it here.
			newFragment.setUserVisibleHint(true);
			
		}
	}
	
	/**
	 * 显示交易记录
	 * @param args
	 */
	protected void showTransactionRecords(Bundle args) {
		switchFragment(transactionRecordFragment, true,args);
	}
	
	protected void showAccountSafety(Bundle args) {
		switchFragment(accountSafetyFragment, true,args);
	}
	
	protected void showPayPasswordModify(Bundle args) {
		switchFragment(payPasswordModifyFragment, true,args);
	}
	
	protected void showUnbindTel(Bundle args) {
		switchFragment(unbindTelFragment, true,args);
	}
	
	protected void showNormalAccountBind(Bundle args) {
		switchFragment(normalAccountBindFragment, true,args);
	}
	
	
	protected void showFreeAccountBind(Bundle args) {
		switchFragment(freeAccountBindFragment, true,args);
	}
	
	protected void showPayFragment(Bundle args) {
		switchFragment(payFragment, true,args);
	}
	
	
	protected void showUserMessage(Bundle args) {
		switchFragment(userMessageFragment, true,args);
	}
	
	
	protected void showUnbindMobileFragment(Bundle args){
		switchFragment(unbindMobileFragment, true,args);
		
	}
	
	
	/**
	 * 显示手机绑定
	 * @param args
	 */
	protected void showMobileBind(Bundle args) {
		switchFragment(mobileBindFragment,true,args);
	}

	
	/**
	 * 显示用户中心
	 * @param args
	 */
	protected void showUserCenter(Bundle args) {
		// Each show method reuses the instance created in onCreate. Showing it again calls its
		// onCreateView, which reads the new Bundle.
		switchFragment(userCenterFragment,true,args);
	}
	
	
	protected View fragmentContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		extras = new Bundle();
		
		final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, flag);
		
		// Placed after super.onCreate but before setContentView; once content is set, requesting a
		// feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		int orientation;
		
		// The extra holds a Configuration constant and defaults to landscape; any value other than
		// Configuration.ORIENTATION_LANDSCAPE gives portrait.
		int ori = getIntent().getIntExtra("screen_orientation", Configuration.ORIENTATION_LANDSCAPE);
		
		if(ori==Configuration.ORIENTATION_LANDSCAPE)
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		else
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		
		setRequestedOrientation(orientation);
		
		setContentView(R.layout.tivic_fragment_user_center_layout);
		
		
		
		ActivityStackManager.getInstance().addActivity(this);
		
		// switchFragment needs this view for its window token and its clickable walk, so it must
		// be found after setContentView.
		fragmentContainer = findViewById(R.id.sevenga_fragment_user_center_container);
		
		// No fragment is added here. currentFragment stays null until the first switchFragment
		// call, which therefore adds instead of replacing.
		userCenterFragment = new UserCenterFragment();
		mobileBindFragment = new MobileBindFragment();
		bindEmailFragment = new BindEmailFragment();
		userMessageFragment = new UserMessageFragment();
		payFragment = new PayFragment();
		unbindEmailFragment = new UnbindEmailFragment();
		unbindTelFragment = new UnbindTelFragment();
		freeAccountBindFragment = new FreeAccountBindFragment();
		normalAccountBindFragment = new NormalAccountBindFragment();
		payPasswordModifyFragment = new PayPasswordModifyFragment();
		accountSafetyFragment = new AccountSafetyFragment();
		transactionRecordFragment = new TransactionRecordFragment();
		unbindMobileFragment = new UnbindMobileFragment();
		
		Intent intent = getIntent();
		
		String userId = intent.getStringExtra("userId");
		String sessionToken = intent.getStringExtra("loginToken");
		String psd = intent.getStringExtra("psd");
		
		// Any of the three values is null when the intent lacks that extra; they are passed on as
		// they are.
		new UserInfoConnection(this,userId, sessionToken, psd).connect();
		
	}
	
	/**
	 * Ends the screen the same way the back key does below.
	 */
	public void close() {
		finish();
	}
	
	/** 当前Fragment */	    
	protected BaseFragment currentFragment; 
	
	protected UserCenterFragment userCenterFragment;
	protected MobileBindFragment mobileBindFragment;
	protected Bundle extras;
	protected BindEmailFragment bindEmailFragment;
	protected UserMessageFragment userMessageFragment;
	protected PayFragment payFragment;
	protected UnbindEmailFragment unbindEmailFragment;
	protected UnbindTelFragment unbindTelFragment;
	protected FreeAccountBindFragment freeAccountBindFragment;
	protected NormalAccountBindFragment normalAccountBindFragment;
	protected PayPasswordModifyFragment payPasswordModifyFragment;
	protected AccountSafetyFragment accountSafetyFragment;
	/** 交易记录查询 */
	protected TransactionRecordFragment transactionRecordFragment;
	
	protected UnbindMobileFragment unbindMobileFragment;
	
	@Override
	public void onBackPressed(){
		// Back closes the whole activity instead of moving between fragments; moving between
		// screens goes through each fragment's goBack.
		finish();
	}
	
}
