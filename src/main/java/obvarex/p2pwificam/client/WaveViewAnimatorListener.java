/*
 * On each frame, truncates the animator's float value to an int offset for the wave view and
 * redraws it; for example, 12.8 becomes 12.
 */
package obvarex.p2pwificam.client;

import android.animation.ValueAnimator;

class WaveViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final MyWaveView view;

    WaveViewAnimatorListener(MyWaveView myWaveView) {
        this.view = myWaveView;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        float f = ((Float) animator.getAnimatedValue()).floatValue();
        this.view.offset = ((int) f);
        this.view.invalidate();
    }


}
