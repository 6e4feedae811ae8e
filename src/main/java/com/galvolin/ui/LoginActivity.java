/*
 * Base class for the login screens. On creation it registers itself with the controller's activity
 * manager and keeps the support fragment manager for subclasses; on destroy it clears that
 * registration. Start, stop and activity results go to the platform singleton before the
 * framework's own handling. Touch-downs outside the window are swallowed.
 */
package com.galvolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;

public abstract class LoginActivity extends FragmentActivity
{
  /**
   * Null until onCreate runs; subclasses use it to commit fragment transactions.
   */
  public FragmentManager fragmentManager;

  /**
   * Event coordinates are relative to the window, so a touch counts as outside only past the slop
   * margin around the decor view; with slop 16 and width 720, x = -20 is outside but x = 730 is
   * not.
   */
  private boolean isTouchOutside(Activity activity, MotionEvent event)
  {
    int x = (int)event.getX();
    int y = (int)event.getY();
    int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
    View decorView = activity.getWindow().getDecorView();
    if ((x < -slop) || (y < -slop) || (x > slop + decorView.getWidth()) || (y > slop + decorView.getHeight()))
      return true;
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    GalvolinPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    GalvolinController.getInstance().getActivityManager().setLoginActivity(this);
    this.fragmentManager = getSupportFragmentManager();
  }

  @Override
  protected void onDestroy()
  {
    if (GalvolinController.getInstance() != null)
      GalvolinController.getInstance().getActivityManager().clearLoginActivity();
    super.onDestroy();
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

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // A touch down outside the window is consumed
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (isTouchOutside(this, event)))
      return true;
    // Activity's own handling can finish a window set to close on outside touches, which the early
    // return above keeps from happening.
    return super.onTouchEvent(event);
  }
}
