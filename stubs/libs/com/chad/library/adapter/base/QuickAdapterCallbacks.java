// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): convert and the listeners in Java with raw types, as the library has them, so every override form of the app fits.
package com.chad.library.adapter.base;

import android.view.View;

public interface QuickAdapterCallbacks<T, K> {
    void convert(K helper, T item);

    interface OnItemClick {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    interface OnItemChildClick {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
