/*
 * Slides a view vertically between its resting place and one view-height below it by animating
 * translationY.
 */
package com.telvalix.common.utils.animator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ObjectAnimatorUtils {
    /**
     * View沿Y轴从0移动到View height,由上至下移动
     */
    public static void hideBottomSlidingAnimation(View view) {
        // This uses the animator's default duration. getHeight() is 0 before layout, and then the
        // view does not move.
        ObjectAnimator bottomSlidingAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        bottomSlidingAnimator.start();
    }

    /**
     * isShow为true时View沿Y轴由下至上移动显示,否则由上至下移动隐藏
     * @param isShow
     */
    @SuppressLint("ObjectAnimatorBinding")
    public static void bottomSlidingAnimation(View view, boolean isShow) {
        // The tag records the requested state on the view, replacing any earlier tag, so other
        // code can read whether the view was last shown or hidden.
        view.setTag(isShow);
        ObjectAnimator bottomSlidingAnimator;

        if (isShow) {
            // Showing runs from one height below back to the resting position: a height of 120
            // gives 120 to 0, linearly over 300 ms.
            bottomSlidingAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0);
        } else {
            bottomSlidingAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight());
        }

        bottomSlidingAnimator.setDuration(300);
        bottomSlidingAnimator.setStartDelay(0);
        bottomSlidingAnimator.setRepeatCount(0);
        bottomSlidingAnimator.setRepeatMode(ValueAnimator.RESTART);
        bottomSlidingAnimator.setInterpolator(new LinearInterpolator());
        bottomSlidingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float)animation.getAnimatedValue();
            }
        });

        bottomSlidingAnimator.start();
    }
}
