package com.milavia.mango.video.listener;

/**
 * Click on a whole list item.
 */
public interface ItemClickListener<T> {

    void onItemClick(T item, int position);
}
