// Stand-in for a content SDK widget: wraps a DPWidgetFragment that lists placeholder items.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

final class PlaceholderWidget implements IDPWidget {

    private DPWidgetFragment fragment;

    PlaceholderWidget(String label, IDPNewsListener newsListener, View.OnClickListener closeListener) {
        fragment = new DPWidgetFragment();
        Bundle args = new Bundle();
        args.putString(DPWidgetFragment.ARG_LABEL, label);
        fragment.setArguments(args);
        fragment.newsListener = newsListener;
        fragment.closeListener = closeListener;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void refresh() {
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public boolean canBackPress() {
        return fragment == null || !fragment.closeItem();
    }

    @Override
    public void destroy() {
        fragment = null;
    }
}
