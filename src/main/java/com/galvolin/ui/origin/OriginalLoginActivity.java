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

/**
 * Hosts the login flow as fragments in one container. Every fragment is created once in onCreate
 * and swapped through switchFragment.
 */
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

  public void postFragmentLoad()
  {
    this.fragmentContainer.post(new ShakeAnimationRunnable(this));
  }

  protected void setChildrenClickable(ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // Recurses into nested groups, so only the leaf views have their clickable flag changed.
    for (int i = -1 + paramViewGroup.getChildCount(); i >= 0; i--)
    {
      View localView = paramViewGroup.getChildAt(i);
      if ((localView instanceof ViewGroup))
        setChildrenClickable((ViewGroup)localView, paramBoolean);
      else
        localView.setClickable(paramBoolean);
    }
  }

  protected void showFragment(BaseFragment paramBaseFragment, boolean paramBoolean)
  {
    switchFragment(paramBaseFragment, paramBoolean, null);
  }

  protected void showLoginFragment()
  {
    showFragment(this.loginFragment, false);
  }

  protected void showRegisterFragment()
  {
    showFragment(this.registerFragment, true);
  }

  protected void showRegisterSuccessFragment(Bundle paramBundle)
  {
    switchFragment(this.registerSuccessFragment, true, paramBundle);
  }

  protected void showRestorePasswordFragment(Bundle paramBundle)
  {
    switchFragment(this.restorePasswordFragment, true, paramBundle);
  }

  protected void showRestorePasswordMailFragment(Bundle paramBundle)
  {
    switchFragment(this.restorePasswordMailFragment, true, paramBundle);
  }

  protected void showRestorePasswordTelFragment()
  {
    showFragment(this.restorePasswordTelFragment, true);
  }

  protected void showGuestLoginSuccessFragment(Bundle paramBundle)
  {
    switchFragment(this.guestLoginSuccessFragment, true, paramBundle);
  }

  protected void switchFragment(BaseFragment paramBaseFragment, boolean paramBoolean, Bundle paramBundle)
  {
    // A null fragment or the one already shown is a no-op, so repeated taps cannot stack
    // transactions.
    if ((paramBaseFragment == null) || (paramBaseFragment == this.currentFragment))
      return;
    if (this.currentFragment != null)
    {
      // While a fragment is showing, the swap is deferred to a posted runnable. Input is blocked
      // and the keyboard hidden first, so nothing can be clicked mid-switch.
      setChildrenClickable((ViewGroup)this.fragmentContainer, false);
      ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragmentContainer.getWindowToken(), 0);
      this.fragmentContainer.post(new SwitchFragmentRunnable(this, paramBoolean, paramBaseFragment, paramBundle));
      return;
    }
    this.currentFragment = paramBaseFragment;
    // State-loss commit, so a switch after onSaveInstanceState doesn't throw.
    this.fragmentManager.beginTransaction().add(R.id.sevenga_fragment_container, paramBaseFragment).commitAllowingStateLoss();
    paramBaseFragment.setUserVisibleHint(true);
  }

  @Override
  public void onBackPressed()
  {
    if (this.currentFragment != null)
      this.currentFragment.onBack();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // A missing extra is undefined, which gives portrait.
    int orientation = getIntent().getIntExtra("screen_orientation", Configuration.ORIENTATION_UNDEFINED) != Configuration.ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    setRequestedOrientation(orientation);
    setContentView(R.layout.tivic_fragment_layout);
    ActivityStackManager.getInstance().addActivity(this);
    this.fragmentContainer = findViewById(R.id.sevenga_fragment_container);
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
