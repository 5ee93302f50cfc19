/*
 * Lists ArticleBean entries from one source picked by the arguments: a category id with an
 * optional article type, or a TYPE string for search, personal search, day/week/month rankings,
 * contributions or collections. initData reads the arguments, adds a header for category pages,
 * may load page 1, and subscribes to LoginStatusBean events that trigger reloads until
 * onDestroyView disposes the subscription. requestData routes mPage to the presenter call for the
 * current source. callBackArticleList then ends paging, shows the empty layout or appends the
 * result. Tapping the header starts a guide that opens the first item's detail screen.
 */
package com.jalvinor.ui.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.constract.ArticleContract
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.ArticleDetailActivity
import com.jalvinor.ui.ui.adapter.ArticleAdapter
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.rx.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ArticleFragment : BaseRecyclerViewFragment<ArticleContract.ArticlePresenter, ArticleBean, ArticleAdapter>()
        , ArticleContract.ArticleView {

    companion object {
        fun newInstance(categoryId: Int): ArticleFragment {
            var fragment = ArticleFragment()
            var bundle = Bundle()
            bundle.putInt("CATEGORYID", categoryId)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(categoryId: Int, artice_type: Int): ArticleFragment {
            var fragment = ArticleFragment()
            var bundle = Bundle()
            bundle.putInt("CATEGORYID", categoryId)
            bundle.putInt("ARTICE_TYPE", artice_type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Category -1 makes visiable, onRefresh and requestData skip category loading, so only
         * TYPE selects the source.
         */
        fun newInstance(type: String): ArticleFragment {
            var fragment = ArticleFragment()
            var bundle = Bundle()
            bundle.putString("TYPE", type)
            bundle.putInt("CATEGORYID", -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var categordyId = 0
    private var artice_type = 0
    /**
     * Kept so showGuide can read the first item.
     */
    private lateinit var mAdapter: ArticleAdapter
    private var mwordKey: String? = null
    private var mType: String? = ""
    private var contentView: TextView? = null
    var mController: Controller? = null
    private var disposable: Disposable? = null

    override fun initAdapter(): ArticleAdapter {
        mAdapter = ArticleAdapter()
        return mAdapter
    }

    override fun initPresenter(): ArticleContract.ArticlePresenter? {
        return ArticleContract.ArticlePresenter(this)
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // getInt returns 0 for a missing key, so the single-argument newInstance leaves
        // artice_type at 0.
        categordyId = arguments!!.getInt("CATEGORYID")
        artice_type = arguments!!.getInt("ARTICE_TYPE")
        LogUtlis.d("categordyId " + categordyId)
        mType = arguments?.getString("TYPE")
        // Id 0 loads page 1 at once and gets a header; positive ids only get a header here and
        // load in visiable; negative ids load now only for the listed types, so day/week/month
        // wait for visiable.
        if (categordyId <= 0) {
            if (mType == "CONTRIBUTE" || mType == "COLLOCT"
                    || mType == "SEARCH" || categordyId == 0 || "MY_SEARCH" == mType) {
                mPage = 1
                requestData()
            }
            if (categordyId == 0) {
                setHeaderView()
            }
        } else {
            setHeaderView()
        }
        disposable = RxBus.toFlowable(LoginStatusBean::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Code 99 reloads only the fragment whose category equals
                    // GlobalConfig.currentArticlePosition; 100 and 101 reload page 1 in every
                    // subscribed fragment.
                    when (it.mCode) {
                        99 -> {
                            if (GlobalConfig.currentArticlePosition == categordyId) {
                                onRefresh2()
                            }
                        }
                        100 -> {
                            onRefresh3()
                        }
                        101 -> {
                            onRefresh3()
                        }
                    }
                }
    }

    override fun onDestroyView() {
        // Disposed before the base teardown so later events do not touch the destroyed list.
        disposable?.dispose()
        super.onDestroyView()
    }

    private fun setHeaderView() {
        // The header's contentView later shows GlobalConfig.updataCount on each visiable and
        // onRefresh.
        var headerView = addHeader(R.layout.layout_article_header)
        headerView.setOnClickListener {
            showGuide()
        }
        contentView = headerView.findViewById(R.id.contentView)
    }

    /**
     * Restarts at page 1 but sets both refreshing flags true.
     */
    fun onRefresh3() {
        mPage = 1
        mRefreshing = true
        mRefreshing2 = true
        requestData()
    }

    /**
     * Shows the spinner and advances mPage instead of resetting it, so page 2 becomes a request
     * for page 3.
     */
    private fun onRefresh2() {
        mSwipeLayout.setRefreshing(true)
        mPage++
        mRefreshing = true
        mRefreshing2 = true
        requestData()
    }

    /**
     * Category fragments always fetch page 1 directly, bypassing the TYPE routing in requestData.
     */
    override fun visiable() {
        if (categordyId < 0) {
            onRefresh()
        } else {
            mPage = 1
            mPresenter?.requestArticleList(categordyId, 1, artice_type)
        }
        ApiManager.doToadayArticle()
        contentView?.text = GlobalConfig.updataCount
        LogUtlis.e("position:" + categordyId)
    }

    fun searchData(key: String?) {
        mwordKey = key
        mPage = 1
        requestData()
    }

    /**
     * Last page reported by callBackPage; -1 means none has been reported.
     */
    var lastMpage = -1

    override fun callBackPage(page: Int) {
        lastMpage = page
        // A report of -1 leaves mPage unchanged.
        if (page != -1) {
            mPage = page
        }
    }

    override fun onRefresh() {
        if (mType == "CONTRIBUTE" || mType == "COLLOCT") {
            mPage = 1
            mRefreshing = false
            // With a positive category and no page reported, the refresh only stops loading and
            // requests nothing.
            if (categordyId>0&&lastMpage == -1) {
                finishLoading()
            } else {
                requestData()
            }
        } else {
            super.onRefresh()
        }

        // Runs after either branch, so the header count refreshes on every pull.
        ApiManager.doToadayArticle()
        contentView?.text = GlobalConfig.updataCount
    }

    override fun requestData() {
        // Each TYPE branch returns after its call, so only a null or other TYPE reaches the
        // category request; TYPE "week" calls seniorityArticle("week", mPage).
        when (mType) {
            "SEARCH" -> {
                // A null or empty key reports search_nothing instead of querying.
                if (mwordKey != null && !TextUtils.isEmpty(mwordKey)) {
                    mPresenter?.searchArticleList(mwordKey!!, mPage)
                } else {
                    showErr(BaseObserver.RETURN_ERROR, getString(R.string.search_nothing))
                }
                return
            }
            "MY_SEARCH" -> {
                if (mwordKey != null && !TextUtils.isEmpty(mwordKey)) {
                    mPresenter?.mySearchArticleList(mwordKey!!, mPage)
                } else {
                    showErr(BaseObserver.RETURN_ERROR, getString(R.string.search_nothing))
                }
                return
            }
            "day", "week", "month" -> {
                mPresenter?.seniorityArticle(mType!!, mPage)
                return
            }
            "CONTRIBUTE" -> {
                mPresenter?.contribute_list(mPage)
                return
            }
            "COLLOCT" -> {
                mPresenter?.collect_list(mPage)
                return
            }
        }

        // A negative category with no matching TYPE requests nothing.
        if (categordyId < 0) return
        mPresenter?.requestArticleList(categordyId, mPage, artice_type)
    }

    override fun callBackArticleList(list: ArrayList<ArticleBean>?) {
        // An empty page after the first sets mPage to 0 and ends load-more. An empty first page
        // clears the list and shows the empty layout. When mPage is 0, neither empty branch
        // matches, so setData receives the list.
        if (mPage > 1 && (list == null || list.isEmpty())) {
            finishLoading()
            mPage = 0
            endLoadMore()
        } else if (mPage == 1 && (list == null || list.isEmpty())) {
            finishLoading()
            clearData()
            setEmptyLayout(-1)
        } else {
            setData(list)
        }
    }

    private fun showGuide() {
        // The highlight click acts only once the guide controller is captured. It opens adapter
        // item 0 with a fixed last argument of 1, then removes the guide.
        var options = HighlightOptions.Builder()
                .setOnClickListener {
                    if (mController != null) {
                        var item = mAdapter.getItem(0)
                        if (item != null) {
                            ArticleDetailActivity.newInstance(activity!!,//上下文
                                    item.article_id,
                                    item.money_view_user,
                                    item.cover_picture,
                                    1
                            )
                        }
                        mController?.remove()
                    }
                }.build()
        // The second attached child of the RecyclerView is highlighted; with fewer than two
        // children laid out, no guide appears.
        val childAt = mRecyclerView.getChildAt(1)
        if (childAt != null) {
            mRecyclerView.post {
                // alwaysShow(true) shows the guide on every header tap, and the inflated-layout
                // listener stores the controller that the highlight click needs.
                NewbieGuide.with(this)
                        .setLabel("guide_articlelist_layout")
                        .alwaysShow(true)
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLightWithOptions(childAt, options)
                                .setLayoutRes(R.layout.guide_articlelist_layout)
                                .setOnLayoutInflatedListener { _, c -> mController = c }
                                .setEverywhereCancelable(false))
                        .show()
            }
        }
    }
}
