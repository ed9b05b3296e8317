package com.milavia.mango.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.nxtools.video.lemon.R;

/**
 * Loading label with a band of light sweeping across its text until {@link #stopSweep()} stops it.
 */
public class LightTextView extends AppCompatTextView {
  private final Matrix matrix = new Matrix();
  private LinearGradient gradient;
  private ValueAnimator animator;
  private boolean stopped = false;

  public LightTextView(Context context) {
    this(context, null);
  }

  public LightTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w <= 0) {
      return;
    }
    int color = getCurrentTextColor();
    int light = ContextCompat.getColor(getContext(), R.color.news_shimmer);
    // The band is one third of the width; the text colour shows on both sides of it.
    gradient = new LinearGradient(-w / 3f, 0, 0, 0, new int[]{color, light, color}, null,
        Shader.TileMode.CLAMP);
    if (!stopped) {
      getPaint().setShader(gradient);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!stopped) {
      startSweep();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    cancelSweep();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (gradient != null && animator != null) {
      // Moves the band from the left edge to just past the right edge.
      matrix.setTranslate((getWidth() * 4 / 3f) * (float) animator.getAnimatedValue(), 0);
      gradient.setLocalMatrix(matrix);
    }
    super.onDraw(canvas);
  }

  private void startSweep() {
    cancelSweep();
    animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(1500);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(animation -> invalidate());
    animator.start();
  }

  private void cancelSweep() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
  }

  /**
   * Stops the light sweep for good and draws the text in its plain colour.
   */
  public void stopSweep() {
    stopped = true;
    cancelSweep();
    getPaint().setShader(null);
    invalidate();
  }
}
