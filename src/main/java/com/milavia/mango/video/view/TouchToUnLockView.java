package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.nxtools.video.lemon.R;

/**
 * Slide-to-unlock control: a track with a round thumb that follows the finger to the right. Letting
 * go past the threshold unlocks; otherwise the thumb returns to the start.
 */
public class TouchToUnLockView extends View {

    /** Share of the track the thumb must travel to unlock. */
    private static final float UNLOCK_PROGRESS = 0.7f;

    public interface OnTouchToUnlockListener {
        void onDown();

        void onUnlocked();

        void onSlide(float progress, MotionEvent event);

        void onRelease();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private final String hint;

    private OnTouchToUnlockListener listener;
    private float downX;
    private float progress;
    private boolean dragging;

    public TouchToUnLockView(Context context) {
        this(context, null);
    }

    public TouchToUnLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66000000);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        hint = context.getString(R.string.slide_to_unlock);
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    private float travel() {
        return Math.max(1f, getWidth() - 2 * thumbRadius());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        trackRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, r, r, trackPaint);
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(hint, getWidth() / 2f, textY, textPaint);
        canvas.drawCircle(r + progress * travel(), r, r * 0.85f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the thumb starts a slide
                if (event.getX() > 2 * thumbRadius()) {
                    return false;
                }
                dragging = true;
                downX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                progress = Math.max(0f, Math.min(1f, (event.getX() - downX) / travel()));
                invalidate();
                if (listener != null) {
                    listener.onSlide(progress, event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                boolean unlocked = event.getActionMasked() == MotionEvent.ACTION_UP
                        && progress >= UNLOCK_PROGRESS;
                progress = 0f;
                invalidate();
                if (listener != null) {
                    if (unlocked) {
                        listener.onUnlocked();
                    } else {
                        listener.onRelease();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
