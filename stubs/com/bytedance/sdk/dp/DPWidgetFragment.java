// Stand-in for the content SDK's widget page: a plain list of placeholder items named after the
// widget kind; each refresh lists the next round of items. A tapped item opens in place until the
// back key closes it.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class DPWidgetFragment extends Fragment {

    static final String ARG_LABEL = "label";
    private static final int PAGE_SIZE = 10;

    IDPNewsListener newsListener;
    View.OnClickListener closeListener;

    private ArrayAdapter<String> adapter;
    private ListView list;
    private TextView detail;
    private int round = 0;

    public DPWidgetFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (closeListener != null) {
            TextView close = new TextView(inflater.getContext());
            close.setText("关闭");
            close.setOnClickListener(closeListener);
            root.addView(close);
        }
        list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));
        detail = new TextView(inflater.getContext());
        detail.setTextSize(20);
        detail.setVisibility(View.GONE);
        root.addView(detail, new LinearLayout.LayoutParams(-1, -1));
        fillList();
        return root;
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        detail = null;
        super.onDestroyView();
    }

    void refresh() {
        round++;
        fillList();
    }

    private String label() {
        return getArguments() != null ? getArguments().getString(ARG_LABEL, "") : "";
    }

    private void fillList() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            adapter.add(label() + " " + (round * PAGE_SIZE + i));
        }
    }

    /** Closes the open item; false when none is open. */
    boolean closeItem() {
        if (detail == null || detail.getVisibility() != View.VISIBLE) {
            return false;
        }
        detail.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        return true;
    }

    private void onItemClick(int position) {
        detail.setText(adapter.getItem(position));
        detail.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        if (newsListener != null && adapter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", adapter.getItem(position));
            map.put("position", position);
            newsListener.onDPNewsItemClick(map);
        }
    }
}
