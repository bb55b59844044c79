/*
 * Plays a one-second reward burst on an icon. It shows the icon and runs the rise, grow and fade
 * animators together. At the end it hides the icon and puts its transform and alpha back, so it
 * can be played again.
 */
package com.valviria.freeport.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/** After a reward: the icon rises, grows and fades out (a larger reward rises further). */
public class RewardAnimator {
    public static void play(int amount, final ImageView icon) {
        if (icon == null) return;
        // The rise in dp is 30 plus the amount clamped to 0..50, converted to px and negated so it
        // goes up. For example, amount 20 on a density-2 screen gives -100 px.
        float rise = -icon.getResources().getDisplayMetrics().density * (30 + Math.min(Math.max(amount, 0), 50));
        icon.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, 0f, rise),
                ObjectAnimator.ofFloat(icon, View.SCALE_X, 1f, 1.5f),
                ObjectAnimator.ofFloat(icon, View.SCALE_Y, 1f, 1.5f),
                ObjectAnimator.ofFloat(icon, View.ALPHA, 1f, 0f));
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the icon's layout space, and the resets undo the animated end
                // values.
                icon.setVisibility(View.INVISIBLE);
                icon.setTranslationY(0f);
                icon.setScaleX(1f);
                icon.setScaleY(1f);
                icon.setAlpha(1f);
            }
        });
        set.start();
    }
}
