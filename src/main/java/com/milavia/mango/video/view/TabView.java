package com.milavia.mango.video.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;

/**
 * One tab of the bottom bar: a state-selector icon above a label, with an optional red dot and
 * an optional "hot" badge at the icon's top-right corner.
 */
public class TabView extends FrameLayout {
    private ImageView iconView;
    private TextView labelView;
    private View dotView;
    private TextView hotView;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int iconSize = dp(24);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelLp.topMargin = dp(2);
        content.addView(labelView, labelLp);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        // Red dot, hidden until setDot
        dotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ContextCompat.getColor(context, R.color.tab_dot));
        dotView.setBackground(dot);
        dotView.setVisibility(GONE);
        addView(dotView, new LayoutParams(0, 0));

        // "Hot" badge, shown when setup passes true
        hotView = new TextView(context);
        hotView.setText(R.string.tab_hot_badge);
        hotView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        hotView.setTextColor(ContextCompat.getColor(context, R.color.white));
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(dp(6));
        badge.setColor(ContextCompat.getColor(context, R.color.tab_dot));
        hotView.setBackground(badge);
        hotView.setPadding(dp(3), 0, dp(3), 0);
        hotView.setVisibility(GONE);
        LayoutParams hotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        hotLp.topMargin = dp(2);
        // Right of the red dot, so the two never overlap (margin moves the centre)
        hotLp.leftMargin = dp(25);
        addView(hotView, hotLp);

        deselect();
    }

    private int dp(float value) {
        return ScreenUtils.dpToPx(getContext(), value);
    }

    /**
     * @param icon  a selector drawable (state_selected for the chosen tab)
     * @param label the tab's text
     * @param hot   shows the "hot" badge
     */
    public void setup(@DrawableRes int icon, @StringRes int label, boolean hot) {
        iconView.setImageResource(icon);
        labelView.setText(label);
        hotView.setVisibility(hot ? VISIBLE : GONE);
    }

    /** Shows a red dot of the given size (px) at the icon's top-right corner. */
    public void setDot(int sizePx) {
        LayoutParams lp = new LayoutParams(sizePx, sizePx, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Centred on the icon's top-right corner (margin moves the centre)
        lp.topMargin = dp(3);
        lp.leftMargin = dp(12);
        dotView.setLayoutParams(lp);
        dotView.setVisibility(VISIBLE);
    }

    /** Marks the tab as chosen; its red dot has then been seen and goes away. */
    public void select() {
        iconView.setSelected(true);
        labelView.setSelected(true);
        labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
        dotView.setVisibility(GONE);
    }

    public void deselect() {
        iconView.setSelected(false);
        labelView.setSelected(false);
        labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
    }
}
