/*
 * A small builder: with wraps a ScaleAnimation, duration sets the length (300ms unless changed),
 * and playOn makes a fresh animator for the view, starts it and returns it.
 */
package com.valviria.freeport.util.anim;

import android.animation.Animator;
import android.view.View;

/** AnimHelper.with(animation).duration(ms).playOn(view) */
public class AnimHelper {
    private final ScaleAnimation animation;
    private long duration = 300;

    private AnimHelper(ScaleAnimation animation) {
        this.animation = animation;
    }

    public static AnimHelper with(ScaleAnimation animation) {
        return new AnimHelper(animation);
    }

    public AnimHelper duration(long ms) {
        duration = ms;
        return this;
    }

    public Animator playOn(View view) {
        // A new animator is made on each call, so one helper can play on several views.
        Animator animator = animation.create(view);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }
}
