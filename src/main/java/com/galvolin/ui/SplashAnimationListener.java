package com.galvolin.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When a splash image has faded in, fades in the next one, or after the last opens the main activity.
 */
class SplashAnimationListener implements Animation.AnimationListener
{
  final SplashActivity activity;
  private final int index;
  private final int count;
  private final ImageView image;

  SplashAnimationListener(SplashActivity activity, int index, int count, ImageView image)
  {
    this.activity = activity;
    this.index = index;
    this.count = count;
    this.image = image;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // index counts from zero: with count 3, the ends of images 0 and 1 start the next fade and the
    // end of image 2 opens the main activity.
    if (index + 1 < count)
      activity.playSplashAnimation(image, index + 1, count);
    else
      activity.startMainActivity(activity.mainActivityName);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }
}
