/*
 * On each animation frame, copies the animator's integer value into the wave view's offset and
 * requests a redraw through postInvalidate, which may be called off the UI thread.
 */
package obvarex.p2pwificam.client;

import android.animation.ValueAnimator;

class WaveView2AnimatorListener
        implements ValueAnimator.AnimatorUpdateListener {
    final MyWaveView2 view;

    WaveView2AnimatorListener(MyWaveView2 myWaveView2) {
        this.view = myWaveView2;
    }

    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.offset = ((Integer) animator.getAnimatedValue()).intValue();
        this.view.postInvalidate();
    }


}
