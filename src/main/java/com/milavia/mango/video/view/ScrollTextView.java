package com.milavia.mango.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-line text that scrolls through a list of words (the hot words in the home search bar),
 * one every few seconds, while it is attached to a window.
 */
public class ScrollTextView extends AppCompatTextView {
    private static final long INTERVAL = 3000;

    private final List<String> texts = new ArrayList<>();
    private int index = 0;
    private boolean running = false;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            if (texts.size() > 1) {
                index = (index + 1) % texts.size();
                setText(texts.get(index));
                TranslateAnimation animation = new TranslateAnimation(0, 0, getHeight(), 0);
                animation.setDuration(300);
                startAnimation(animation);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /**
     * Replaces the words and shows the first; scrolling starts again when there are several.
     */
    public void setTextList(List<String> list) {
        stopScroll();
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        index = 0;
        if (!texts.isEmpty()) {
            setText(texts.get(0));
        }
        if (isAttachedToWindow()) {
            startScroll();
        }
    }

    /**
     * The word on screen, or null when there is none.
     */
    public String getCurrentText() {
        return texts.isEmpty() ? null : texts.get(index);
    }

    public void startScroll() {
        if (!running && texts.size() > 1) {
            running = true;
            postDelayed(nextRunnable, INTERVAL);
        }
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(nextRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
