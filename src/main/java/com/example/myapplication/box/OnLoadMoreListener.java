/*
 * One-method callback signalling that more items should load.
 */
package com.example.myapplication.box;

public interface OnLoadMoreListener {
    void onLoadMore();
}
