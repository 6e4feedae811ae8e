/*
 * Hosts the login flow in one container; its fragments are all created once in onCreate, and the
 * login fragment is shown first. switchFragment adds the first fragment directly. For later
 * switches it disables clicks in the container, hides the keyboard and posts a
 * SwitchFragmentRunnable that carries the target, the add flag and any arguments. Back is handed
 * to the current fragment, and the activity is also added to ActivityStackManager.
 */
package com.galvolin.ui.origin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.galvolin.ui.LoginActivity;
import com.galvolin.utils.ActivityStackManager;
import com.galvolin.utils.R;

public class OriginalLoginActivity extends LoginActivity
{
  protected BaseFragment currentFragment;
  protected View fragmentContainer;
  protected AccountSwitchFragment accountSwitchFragment;
  protected LoginFragment loginFragment;
  protected RegisterFragment registerFragment;
  protected RestorePasswordTelFragment restorePasswordTelFragment;
  protected RestorePasswordMailFragment restorePasswordMailFragment;
  protected RestorePasswordFragment restorePasswordFragment;
  protected RestorePasswordMailFragment phoneLoginFragment;
  protected ProtocolFragment protocolFragment;
  protected RegisterSuccessFragment registerSuccessFragment;
  protected GuestLoginSuccessFragment guestLoginSuccessFragment;

  /**
   * Runs ShakeAnimationRunnable later on the UI thread through the container's message queue, not
   * within this call.
   */
  public void postFragmentLoad()
  {
    this.fragmentContainer.post(new ShakeAnimationRunnable(this));
  }

  /**
   * Only leaf views change; nested groups are walked recursively but keep their own clickable
   * flag.
   */
  protected void setChildrenClickable(ViewGroup group, boolean clickable)
  {
    for (int i = group.getChildCount() - 1; i >= 0; i--)
    {
      View child = group.getChildAt(i);
      if ((child instanceof ViewGroup))
        setChildrenClickable((ViewGroup)child, clickable);
      else
        child.setClickable(clickable);
    }
  }

  protected void showFragment(BaseFragment fragment, boolean add)
  {
    switchFragment(fragment, add, null);
  }

  protected void showLoginFragment()
  {
    showFragment(this.loginFragment, false);
  }

  protected void showRegisterFragment()
  {
    showFragment(this.registerFragment, true);
  }

  protected void showRegisterSuccessFragment(Bundle arguments)
  {
    switchFragment(this.registerSuccessFragment, true, arguments);
  }

  protected void showRestorePasswordFragment(Bundle arguments)
  {
    switchFragment(this.restorePasswordFragment, true, arguments);
  }

  protected void showRestorePasswordMailFragment(Bundle arguments)
  {
    switchFragment(this.restorePasswordMailFragment, true, arguments);
  }

  protected void showRestorePasswordTelFragment()
  {
    showFragment(this.restorePasswordTelFragment, true);
  }

  protected void showGuestLoginSuccessFragment(Bundle arguments)
  {
    switchFragment(this.guestLoginSuccessFragment, true, arguments);
  }

  /**
   * A null target, or the fragment that is already current, is ignored, and its arguments are
   * dropped with it. When a fragment is current, currentFragment is not changed in this method;
   * the posted runnable receives the target instead. The login screen is shown with add false, the
   * others with true.
   */
  protected void switchFragment(BaseFragment fragment, boolean add, Bundle arguments)
  {
    if ((fragment == null) || (fragment == this.currentFragment))
      return;
    if (this.currentFragment != null)
    {
      setChildrenClickable((ViewGroup)this.fragmentContainer, false);
      ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragmentContainer.getWindowToken(), 0);
      this.fragmentContainer.post(new SwitchFragmentRunnable(this, add, fragment, arguments));
      return;
    }
    this.currentFragment = fragment;
    // commitAllowingStateLoss lets this first add go through even after the activity's state is
    // saved.
    this.fragmentManager.beginTransaction().add(R.id.sevenga_fragment_container, fragment).commitAllowingStateLoss();
    fragment.setUserVisibleHint(true);
  }

  @Override
  public void onBackPressed()
  {
    // Without a current fragment, back does nothing, and super is never called, so back alone
    // never closes this activity.
    if (this.currentFragment != null)
      this.currentFragment.onBack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // A missing extra is undefined, which gives portrait.
    int orientation = getIntent().getIntExtra("screen_orientation", Configuration.ORIENTATION_UNDEFINED) != Configuration.ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    setRequestedOrientation(orientation);
    setContentView(R.layout.tivic_fragment_layout);
    ActivityStackManager.getInstance().addActivity(this);
    this.fragmentContainer = findViewById(R.id.sevenga_fragment_container);
    // Each fragment is built once and the same instance is reused for every switch to that screen.
    this.loginFragment = new LoginFragment();
    this.registerFragment = new RegisterFragment();
    this.phoneLoginFragment = new RestorePasswordMailFragment();
    this.restorePasswordTelFragment = new RestorePasswordTelFragment();
    this.accountSwitchFragment = new AccountSwitchFragment();
    this.registerSuccessFragment = new RegisterSuccessFragment();
    this.restorePasswordMailFragment = new RestorePasswordMailFragment();
    this.protocolFragment = new ProtocolFragment();
    this.restorePasswordFragment = new RestorePasswordFragment();
    this.guestLoginSuccessFragment = new GuestLoginSuccessFragment();
    showLoginFragment();
  }
}
