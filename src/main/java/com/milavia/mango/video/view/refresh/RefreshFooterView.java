package com.milavia.mango.video.view.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer for SmartRefreshLayout: one line of text following the loading state.
 */
public class RefreshFooterView extends SimpleComponent implements RefreshFooter {
    private final TextView stateText;
    private boolean noMoreData = false;

    public RefreshFooterView(Context context) {
        super(context, null, 0);
        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stateText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        stateText.setGravity(Gravity.CENTER);
        stateText.setText(R.string.load_pull_up);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(48));
        addView(stateText, lp);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                stateText.setText(R.string.load_pull_up);
                break;
            case ReleaseToLoad:
                stateText.setText(R.string.load_release);
                break;
            case Loading:
            case LoadReleased:
                stateText.setText(R.string.load_loading);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            stateText.setText(success ? R.string.load_finish : R.string.load_failed);
        }
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            stateText.setText(noMoreData ? R.string.load_no_more : R.string.load_pull_up);
        }
        return true;
    }
}
