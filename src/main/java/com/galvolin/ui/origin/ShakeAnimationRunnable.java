/*
 * Plays the shake animation on the activity's fragment container; as a Runnable it can be posted
 * to run later on the UI thread.
 */
package com.galvolin.ui.origin;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galvolin.utils.R;

class ShakeAnimationRunnable implements Runnable {
    final OriginalLoginActivity activity;

    ShakeAnimationRunnable(OriginalLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.tivic_shake);
        activity.fragmentContainer.startAnimation(shake);
    }
}
