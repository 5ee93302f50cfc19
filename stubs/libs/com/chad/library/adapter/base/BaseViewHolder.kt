// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: only the members this app calls.
package com.chad.library.adapter.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal var adapter: BaseQuickAdapter<*, *>? = null

    /**
     * Throws when the id is absent. The library's getView returns null then, and it caches the
     * views it finds.
     */
    fun <T : View> getView(viewId: Int): T = itemView.findViewById<T>(viewId)!!

    fun setText(viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }

    fun addOnClickListener(viewId: Int): BaseViewHolder {
        getView<View>(viewId).setOnClickListener { view ->
            adapter?.let { it.onItemChildClickListener?.onItemChildClick(it, view, layoutPosition - it.headerLayoutCount) }
        }
        return this
    }
}
