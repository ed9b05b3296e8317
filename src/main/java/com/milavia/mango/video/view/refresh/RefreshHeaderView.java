package com.milavia.mango.video.view.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header for SmartRefreshLayout: one line of text following the refresh state.
 */
public class RefreshHeaderView extends SimpleComponent implements RefreshHeader {
    private final TextView stateText;

    public RefreshHeaderView(Context context) {
        super(context, null, 0);
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stateText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        stateText.setGravity(Gravity.CENTER);
        stateText.setText(R.string.refresh_pull_down);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(56));
        addView(stateText, lp);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                stateText.setText(R.string.refresh_pull_down);
                break;
            case ReleaseToRefresh:
                stateText.setText(R.string.refresh_release);
                break;
            case Refreshing:
            case RefreshReleased:
                stateText.setText(R.string.refresh_refreshing);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stateText.setText(success ? R.string.refresh_finish : R.string.refresh_failed);
        // Keeps the result text on screen a moment before the header closes.
        return 300;
    }
}
