package com.galvolin.ui.origin;

import android.os.Bundle;

import com.galvolin.utils.R;

class SwitchFragmentRunnable implements Runnable {
    final OriginalLoginActivity activity;
    private final BaseFragment fragment;
    private final Bundle arguments;

    /**
     * Every switch replaces the shown fragment, whether or not it was asked to add; back is handled
     * by each fragment's onBack, not by a back stack.
     */
    SwitchFragmentRunnable(OriginalLoginActivity activity, boolean add, BaseFragment fragment, Bundle arguments) {
        this.activity = activity;
        this.fragment = fragment;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        // The fragment replaced earlier is inactive again, so it can take new arguments.
        fragment.setArguments(arguments);
        // currentFragment tracks the shown screen, so it changes with every switch.
        activity.currentFragment = fragment;
        // commitAllowingStateLoss lets the switch go through even after the activity saved its
        // state; such a switch is lost on restore.
        activity.fragmentManager.beginTransaction().replace(R.id.sevenga_fragment_container, fragment)
                .commitAllowingStateLoss();
        fragment.setUserVisibleHint(true);
        activity.postFragmentLoad();
    }
}
