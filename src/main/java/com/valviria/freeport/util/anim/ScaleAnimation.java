package com.valviria.freeport.util.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** A pop: the view grows to 1.3 times its size and back. */
public class ScaleAnimation {
    public Animator create(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 1.3f, 1f));
        return set;
    }
}
