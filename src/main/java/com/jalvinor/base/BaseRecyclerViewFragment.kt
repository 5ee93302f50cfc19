/*
 * Pages a list into a BaseQuickAdapter shown in a RecyclerView inside a SwipeRefreshLayout.
 * initView finds both views, builds the adapter and shows a loading view as the empty view until
 * data arrives. Pull-to-refresh and load-more both bump mPage, set the refresh flags and call the
 * subclass's requestData. The outcome then goes to setData or showErr, which stop the spinners and
 * replace, prepend or append rows, or show the empty layout.
 */
package com.jalvinor.base

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.utils.log.LogUtlis

abstract class BaseRecyclerViewFragment<T : BaseMvpPresenter, N, M : BaseQuickAdapter<N, *>> : BaseFragment<T>(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    lateinit var mRecyclerView: RecyclerView
    lateinit var mSwipeLayout: SwipeRefreshLayout
    private lateinit var mAdapter: M
    /**
     * Read once in initSwipeRefresh, so it must be set before initView runs; null falls back to a
     * LinearLayoutManager.
     */
    var mLayoutManager: RecyclerView.LayoutManager? = null

    /**
     * Page counter; values of 1 or less count as the first page in setData and showErr.
     */
    protected var mPage: Int = 0
    /**
     * 如果是刷新, 能够刷新所有的数据
     */
    protected var mRefreshing2: Boolean = false
    /**
     * True for pull-to-refresh requests; mRefreshing2 then chooses between replacing and
     * prepending rows, and both handlers reset it to false.
     */
    protected var mRefreshing: Boolean = false

    override fun initContentView(): Int = R.layout.layout_recyclerview

    override fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.recyclerview)
        mSwipeLayout = view.findViewById(R.id.swiperefreshlayout)
        initSwipeRefresh()
    }

    protected abstract fun initAdapter(): M

    private fun initSwipeRefresh() {
        mSwipeLayout.setOnRefreshListener(this)
        mSwipeLayout.setColorSchemeResources(R.color.colorAccent)

        // The adapter must exist before setLoadingLayout, addHeader or setData touch it, which is
        // why it is built here.
        this.mAdapter = initAdapter()
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = mLayoutManager ?: LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
        // 0 is non-positive, so the default loading layout is used.
        setLoadingLayout(0)
    }

    /**
     * 添加 Header
     */
    protected fun addHeader(viewID: Int ): View {
        val view = View.inflate(activity, viewID, null)
        mAdapter.addHeaderView(view)
        return view
    }

    /**
     * 设置加载中布局
     */
    protected fun setLoadingLayout(rid: Int) {
        if (rid <= 0) {
            val resId = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_loading_view, mRecyclerView.parent as ViewGroup, false)
            mAdapter.setEmptyView(resId)
        } else {
            mAdapter.setEmptyView(rid, mRecyclerView.parent as ViewGroup)
        }
    }

    /**
     * 设置空布局
     */
    protected fun setEmptyLayout(rid: Int) {
        if (rid <= 0) {
            mAdapter.setEmptyView(R.layout.layout_empty_view, mRecyclerView.parent as ViewGroup)
        } else {
            mAdapter.setEmptyView(rid, mRecyclerView.parent as ViewGroup)
        }
    }

    override fun showErr(errorType: Int, msg: String?) {
        try {
            finishLoading()
            if (activity == null) return
            val viewEmpty = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_empty_view, mRecyclerView.parent as ViewGroup, false)
            val errorMsgView = viewEmpty.findViewById<TextView>(R.id.errorMsgView)
            errorMsgView.text = msg
            //如果是第一页或刷新,清空数据并显示错误
            if (mPage <= 1 || mRefreshing) {
                clearData()
                mAdapter.setEmptyView(viewEmpty)
            }
            //如果是加载更多,退回页码, 可再次加载
            if (mPage > 1) {
                mPage--
            }
        } catch (e: Exception) {
            // Any exception raised above is logged and swallowed.
            LogUtlis.e(e)
        }
    }

    /**
     * 刷新完成
     */
    protected fun finishLoading() {
        mSwipeLayout.isRefreshing = false
        mAdapter.loadMoreComplete()
    }

    /**
     * 设置adapter数据
     */
    protected fun setData(list: List<N>?) {
        setData(list, true)
    }

    protected fun endLoadMore() {
        // With no rows, the empty layout is shown instead of a load-more end footer.
        if (mAdapter.data.isEmpty()) {
            setEmptyLayout(-1)
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.loadMoreEnd()
        }
    }

    /**
     * 设置adapter数据
     */
    protected fun setData(list: List<N>?, isLoad: Boolean) {
        finishLoading()
        // Later pages: a refresh with mRefreshing2 replaces all rows, a plain refresh puts the
        // list before the existing rows, and load-more appends it.
        if (mPage > 1) {
            if (null == list || list.isEmpty()) {
                endLoadMore()
            } else {
                if (mRefreshing) {
                    if (mRefreshing2) {
                        mAdapter.setNewData(list)
                    } else {
                        val datas = mAdapter.data
                        datas.addAll(0, list)
                        mAdapter.setNewData(datas)
                    }
                } else {
                    mAdapter.addData(list)
                }
                // The load-more listener is registered again only when the page has at least 10
                // items.
                if (list.size >= 10)
                    mAdapter.setOnLoadMoreListener(this, mRecyclerView)
            }
            return
        }

        // On the first page, an empty result shows the empty layout. The exception is a refresh
        // with mRefreshing2, which passes the empty or null list to setNewData.
        if (null == list || list.isEmpty()) {
            if (mRefreshing) {
                if (mRefreshing2) {
                    mAdapter.setNewData(list)
                    return
                }
            }

            setEmptyLayout(-1)
            return
        }

        mAdapter.setNewData(list)
        // Callers of the two-argument form can pass false to skip load-more registration even for
        // 10 or more items.
        if (isLoad) {
            if (list.size >= 10)
                mAdapter.setOnLoadMoreListener(this, mRecyclerView)
        }
    }

    /**
     * 下拉刷新数据
     */
    override fun onRefresh() {
        // Refresh also advances the page. From mPage 0, the first refresh gives 1 and the
        // first-page branch; the next gives 2 and prepends.
        mPage++
        mRefreshing = true
        mRefreshing2 = false
        requestData()
    }

    /**
     * 上拉加载数据
     */
    override fun onLoadMoreRequested() {
        mPage++
        mRefreshing = false
        mRefreshing2 = false
        requestData()
    }

    fun clearData() {
        mAdapter.setNewData(listOf<N>())
    }

    fun clearData1() {
        mAdapter.setNewData(null)
    }


    /**
     * Called after mPage and the flags are updated, so the subclass reads them to pick the page to
     * load.
     */
    abstract fun requestData()
}
