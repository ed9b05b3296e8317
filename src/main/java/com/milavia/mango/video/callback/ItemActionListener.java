package com.milavia.mango.video.callback;

import android.view.View;

/**
 * Click on a view inside a list item; the view tells which control was tapped.
 */
public interface ItemActionListener<T> {

    void onItemClick(View view, T data, int position);
}
