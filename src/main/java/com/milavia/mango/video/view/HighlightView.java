package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.nxtools.video.lemon.R;

/**
 * Full-screen dim overlay for coach marks, with a clear hole over a target view so the target
 * stays visible through it.
 */
public class HighlightView extends View {
    /** Hole shapes: an oval (a circle for a square area) or a plain rectangle. */
    public static final int SHAPE_OVAL = 0;
    public static final int SHAPE_RECT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();
    private final int[] location = new int[2];

    @Nullable
    private View target;
    /** Hole area in window coordinates; null means "the target's bounds". */
    @Nullable
    private RectF windowRect;
    private int shape = SHAPE_OVAL;

    public HighlightView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.highlight_dim));
    }

    /**
     * Highlights the target's bounds.
     *
     * @param onShown run once the overlay has been laid out, may be null
     */
    public void showHighlight(@NonNull View target, int shape, @Nullable Runnable onShown) {
        showHighlightRect(target, null, shape, onShown);
    }

    /**
     * Highlights the given area (window coordinates) beside the target; a null rect uses the
     * target's bounds.
     */
    public void showHighlightRect(@NonNull View target, @Nullable RectF rect, int shape,
                                  @Nullable Runnable onShown) {
        this.target = target;
        this.windowRect = rect == null ? null : new RectF(rect);
        this.shape = shape;
        invalidate();
        if (onShown != null) {
            post(onShown);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (computeHole()) {
            if (shape == SHAPE_OVAL) {
                path.addOval(hole, Path.Direction.CW);
            } else {
                path.addRect(hole, Path.Direction.CW);
            }
        }
        // Even-odd filling leaves the hole unpainted
        canvas.drawPath(path, paint);
    }

    /** Puts the hole, in this view's coordinates, into {@link #hole}. */
    private boolean computeHole() {
        if (windowRect != null) {
            hole.set(windowRect);
        } else if (target != null && target.getWidth() > 0) {
            target.getLocationInWindow(location);
            hole.set(location[0], location[1], location[0] + target.getWidth(),
                    location[1] + target.getHeight());
        } else {
            return false;
        }
        getLocationInWindow(location);
        hole.offset(-location[0], -location[1]);
        return true;
    }
}
