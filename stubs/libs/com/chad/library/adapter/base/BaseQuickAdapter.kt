// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: only the members this app calls.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.chad.library.adapter.base.entity.MultiItemEntity

// `in T` lets the raw BaseQuickAdapter of the Java listeners match the app's `BaseQuickAdapter<Any, BaseViewHolder>` overrides too.
abstract class BaseQuickAdapter<in T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>?) : RecyclerView.Adapter<K>(), QuickAdapterCallbacks<@UnsafeVariance T, K> {
    constructor(layoutResId: Int) : this(layoutResId, null)

    interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    fun interface OnItemClickListener : QuickAdapterCallbacks.OnItemClick

    fun interface OnItemChildClickListener : QuickAdapterCallbacks.OnItemChildClick

    var data: MutableList<@UnsafeVariance T> = ArrayList(data ?: emptyList())
        private set
    protected lateinit var mContext: Context
    private var headerLayout: LinearLayout? = null
    private var emptyLayout: FrameLayout? = null
    private var recyclerView: RecyclerView? = null
    private var loadMoreListener: RequestLoadMoreListener? = null
    private var loading = false
    private var loadMoreEnd = false
    private var onItemClickListener: OnItemClickListener? = null
    internal var onItemChildClickListener: OnItemChildClickListener? = null

    internal val headerLayoutCount get() = if (headerLayout == null) 0 else 1
    private val showEmpty get() = data.isEmpty() && emptyLayout != null
    private val loadMoreCount get() = if (loadMoreListener != null && !loadMoreEnd && data.isNotEmpty()) 1 else 0

    fun getItem(position: Int): @UnsafeVariance T? = data.getOrNull(position)

    fun setNewData(data: List<T>?) {
        this.data = ArrayList(data ?: emptyList())
        loading = false
        loadMoreEnd = false
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun addData(newData: Collection<T?>) {
        data.addAll(newData as Collection<T>)
        notifyDataSetChanged()
    }

    fun addHeaderView(header: View) {
        val layout = headerLayout ?: LinearLayout(header.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            headerLayout = this
        }
        layout.addView(header)
        notifyDataSetChanged()
    }

    fun setEmptyView(emptyView: View) {
        val layout = emptyLayout ?: FrameLayout(emptyView.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            emptyLayout = this
        }
        layout.removeAllViews()
        layout.addView(emptyView)
        notifyDataSetChanged()
    }

    fun setEmptyView(layoutResId: Int, viewGroup: ViewGroup) =
            setEmptyView(LayoutInflater.from(viewGroup.context).inflate(layoutResId, viewGroup, false))

    fun setOnLoadMoreListener(listener: RequestLoadMoreListener, recyclerView: RecyclerView) {
        loadMoreListener = listener
        this.recyclerView = recyclerView
        loading = false
        loadMoreEnd = false
    }

    fun loadMoreComplete() {
        loading = false
    }

    /**
     * Removes the load-more row, since loadMoreCount drops to 0. The library by default keeps a
     * row there showing its end view, unless it is told to hide it.
     */
    fun loadMoreEnd() {
        loading = false
        loadMoreEnd = true
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    protected open fun getDefItemViewType(position: Int) = 0

    protected open fun getLayoutId(viewType: Int) = layoutResId

    private fun isFixedView(viewType: Int) = viewType == HEADER_VIEW || viewType == LOADING_VIEW || viewType == EMPTY_VIEW

    override fun getItemCount() = if (showEmpty) 1 else headerLayoutCount + data.size + loadMoreCount

    override fun getItemViewType(position: Int) = when {
        showEmpty -> EMPTY_VIEW
        position < headerLayoutCount -> HEADER_VIEW
        position - headerLayoutCount < data.size -> getDefItemViewType(position - headerLayoutCount)
        else -> LOADING_VIEW
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mContext = recyclerView.context
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (isFixedView(getItemViewType(position))) manager.spanCount else 1
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        val view = when (viewType) {
            HEADER_VIEW -> headerLayout!!
            EMPTY_VIEW -> emptyLayout!!
            // A bare ProgressBar stands for the load-more row. The library inflates its
            // LoadMoreView layout there, with loading, failed and end states.
            LOADING_VIEW -> ProgressBar(mContext)
            else -> LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false)
        }
        val holder = BaseViewHolder(view) as K
        holder.adapter = this
        if (!isFixedView(viewType) && onItemClickListener != null) {
            view.setOnClickListener { onItemClickListener?.onItemClick(this, it, holder.layoutPosition - headerLayoutCount) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        when (holder.itemViewType) {
            HEADER_VIEW, EMPTY_VIEW -> Unit
            LOADING_VIEW -> if (!loading) {
                loading = true
                recyclerView?.post { loadMoreListener?.onLoadMoreRequested() }
            }
            else -> convert(holder, data[position - headerLayoutCount])
        }
    }

    private companion object {
        const val HEADER_VIEW = 0x111
        const val LOADING_VIEW = 0x222
        const val EMPTY_VIEW = 0x555
    }
}

abstract class BaseMultiItemQuickAdapter<T : MultiItemEntity, K : BaseViewHolder>(data: List<T>?) : BaseQuickAdapter<T, K>(0, data) {
    private val layouts = SparseIntArray()

    protected fun addItemType(type: Int, layoutResId: Int) = layouts.put(type, layoutResId)

    override fun getDefItemViewType(position: Int) = data[position].itemType

    override fun getLayoutId(viewType: Int) = layouts.get(viewType)
}
