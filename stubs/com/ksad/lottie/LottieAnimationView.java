// Stand-in for the Lottie view packaged in the Kuaishou ad SDK (com.ksad.lottie, not served here):
// it hands on to the real Lottie view and keeps the SDK's short names that the app calls.
package com.ksad.lottie;

import android.content.Context;
import android.util.AttributeSet;

public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays the animation. */
    public void b() {
        playAnimation();
    }

    /** Cancels the animation. */
    public void d() {
        cancelAnimation();
    }
}
