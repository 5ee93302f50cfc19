/*
 * Shows article beans in a two-column grid and picks which list to load from its arguments. A TYPE
 * string selects the search, ranking or contribution list; without one, CATEGORYID selects a
 * category list. The base fragment drives paging through callBackPage and requestData, and results
 * come back through callBackArticleList into setData. A login event on RxBus refreshes the list. A
 * tapped cell opens SmallVedioActivity with the current page and that article's id, cover and
 * title.
 */
package com.jalvinor.ui.vedio

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.presenter.constract.ArticleContract
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class SmallVedioFragment : BaseRecyclerViewFragment<ArticleContract.ArticlePresenter, ArticleBean, SmallVedioAdapter>(),
        ArticleContract.ArticleView {



    private var categordyId:Int = 0
    private var artice_type:Int = 0
    private var mwordKey: String? = null

    private lateinit var mAdapter: SmallVedioAdapter

    override fun initAdapter(): SmallVedioAdapter {
        // The layout manager is assigned before the adapter is returned, which gives two cells per
        // row.
        mLayoutManager = GridLayoutManager(activity,2)
        mAdapter = SmallVedioAdapter()
        mAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when(view?.id){
                    R.id.rootLayout ->{
                        var bean = mAdapter.getItem(position)
                        bean?.apply {
                            SmallVedioActivity.newInstant(activity!!,mPage,article_id,cover_picture,title)
                        }
                    }
                }
            }

        })
        return mAdapter
    }

    override fun initPresenter(): ArticleContract.ArticlePresenter? {
        return ArticleContract.ArticlePresenter(this)
    }


    /**
     * This is replaced in initData by the TYPE argument, which is null for category-built
     * fragments. Null and unknown values both fall through to the category branch of requestData.
     */
    private var mType:String? = ""
    private var disposable: Disposable? = null
    @SuppressLint("CheckResult")
    override fun initData() {
        // The newInstance factories always set the arguments, and a missing int key reads as 0. So
        // a fragment built from a TYPE string gets categordyId 0.
        categordyId = arguments!!.getInt("CATEGORYID")
        artice_type = arguments!!.getInt("ARTICE_TYPE")
        LogUtlis.d("categordyId " + categordyId)
        mType = arguments?.getString("TYPE")
        // Ids of 0 or below load here at once; for example, newInstance("day") loads the day
        // ranking. Positive ids wait for visiable() to refresh.
        if (categordyId <= 0){
            requestData()
        }
        // The subscription is kept so onDestroyView can dispose it. A code of 99 marks a
        // successful login and triggers onRefresh.
        disposable = RxBus.toFlowable(LoginStatusBean::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Consumer<LoginStatusBean>{
            override fun accept(t: LoginStatusBean?) {
                if (t!!.mCode == 99){ //登录成功
                    onRefresh()
                }
            }
        })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun visiable() {
        onRefresh()
    }

    /**
     * Stores the page the base fragment reports, so requestData and item clicks use the current
     * page.
     */
    override fun callBackPage(page: Int) {
        mPage = page
    }

    /**
     * requestData only reads the key when TYPE was "SEARCH".
     */
    fun searchData(key:String?){
        mwordKey = key
        requestData()
    }

    override fun requestData() {
        when(mType){
            "SEARCH" ->{
                if (mwordKey == null || TextUtils.isEmpty(mwordKey)){
                    showErr(BaseObserver.RETURN_ERROR, getString(R.string.search_nothing))
                    return
                }
                mPresenter?.searchArticleList(mwordKey!!,mPage)
                return
            }

            "day","week","month" ->{
                mPresenter?.seniorityArticle(mType!!,mPage)
                return
            }
            "CONTRIBUTE"->{
                mPresenter?.contribute_list(mPage)
                return
            }

        }
        // This is reached only when TYPE matched none of the cases above. A negative id loads
        // nothing, while 0 and positive ids request that category's list.
        if (categordyId < 0) return
        LogUtlis.e("获取文章列表" + categordyId)
        mPresenter?.requestArticleList(categordyId, mPage,9)
    }

    override fun callBackArticleList(list: ArrayList<ArticleBean>?) {
        setData(list)
    }


    /**
     * Each factory stores its values in the arguments bundle that initData reads.
     */
    companion object {
        fun newInstance(categoryId: Int): SmallVedioFragment {
            val fragment = SmallVedioFragment()
            val bundle = Bundle()
            bundle.putInt("CATEGORYID", categoryId)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(categoryId: Int,artice_type:Int): SmallVedioFragment {
            val fragment = SmallVedioFragment()
            val bundle = Bundle()
            bundle.putInt("CATEGORYID", categoryId)
            bundle.putInt("ARTICE_TYPE", artice_type)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(type: String): SmallVedioFragment {
            val fragment = SmallVedioFragment()
            val bundle = Bundle()
            bundle.putString("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
