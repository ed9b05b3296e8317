package com.milavia.mango.video.player.custom.ui;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.milavia.mango.video.callback.Callback2;

import xyz.doikki.videoplayer.controller.GestureVideoController;

/**
 * Gesture controller of the app's video views; a double tap goes to the callback when one is set.
 */
public class VideoController extends GestureVideoController {
    private Callback2<MotionEvent> doubleTapCallback;

    public VideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // No layout of its own: the components added to it are its views.
        return 0;
    }

    public void setOnDoubleTapCallback(Callback2<MotionEvent> callback) {
        doubleTapCallback = callback;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (doubleTapCallback != null) {
            doubleTapCallback.onResult(e);
            return true;
        }
        return super.onDoubleTap(e);
    }
}
