/*
 * Slides a view group from one PositionInfo to another by animating its X and Y together on a
 * decelerating curve, then reports through an optional callback. PositionInfo is a Parcelable
 * holding a position plus a width and height, so it can be written to and read back from a Parcel.
 */
package com.milavia.mango.video.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.milavia.mango.video.callback.Callback2;

public class TranslateAnimHelper {

    private ViewGroup target;
    private PositionInfo startPos;
    private PositionInfo endPos;
    private long duration;

    public TranslateAnimHelper(ViewGroup target, PositionInfo startPos, PositionInfo endPos, long duration) {
        this.target = target;
        this.startPos = startPos;
        this.endPos = endPos;
        this.duration = duration;
    }

    /**
     * callback may be null. It receives Boolean.TRUE from onAnimationEnd, which an AnimatorSet
     * also calls after a cancel, so TRUE does not prove the end position was reached.
     */
    public void startAnimation(final Callback2 callback) {
        // View.X and View.Y are relative to the target's parent, so both positions must be in that
        // coordinate space.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, View.X, startPos.getPosX(), endPos.getPosX());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, View.Y, startPos.getPosY(), endPos.getPosY());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(duration);
        // The set's duration and interpolator apply to both child animators, so X and Y advance in
        // step and the move follows a straight line.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onResult(Boolean.TRUE);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Width and height have setters but no getters here; they are still written to and read from
     * the parcel along with the position.
     */
    public static class PositionInfo implements Parcelable {

        private int posX;
        private int posY;
        private int width;
        private int height;

        /**
         * All fields start at zero; BubbleHelper passes such a fresh instance as is.
         */
        public PositionInfo() {
        }

        public int getPosX() {
            return posX;
        }

        public int getPosY() {
            return posY;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setPosX(int posX) {
            this.posX = posX;
        }

        public void setPosY(int posY) {
            this.posY = posY;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order posX, posY, width, height must match the read order in the Parcel
            // constructor exactly, or the fields come back swapped.
            parcel.writeInt(posX);
            parcel.writeInt(posY);
            parcel.writeInt(width);
            parcel.writeInt(height);
        }

        protected PositionInfo(Parcel parcel) {
            posX = parcel.readInt();
            posY = parcel.readInt();
            width = parcel.readInt();
            height = parcel.readInt();
        }

        public static final Parcelable.Creator<PositionInfo> CREATOR = new Creator<PositionInfo>() {
            @Override
            public PositionInfo createFromParcel(Parcel parcel) {
                return new PositionInfo(parcel);
            }

            @Override
            public PositionInfo[] newArray(int size) {
                return new PositionInfo[size];
            }
        };
    }
}
