/*
 * Shows a full-screen vertical feed of short videos. The video that launched the screen is built
 * from intent extras and shown first. Pages of category 77 from ApiManager.articlelist are then
 * added, leaving out the item with the same article id. A PagerSnapHelper snaps one item per
 * screen, and when scrolling stops all players are released and the snapped item's player starts.
 * isLoadMore and mPage together decide whether a response adds to the list or replaces it, and
 * whether a failed request steps the page back.
 */
package com.jalvinor.ui.vedio

import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ArticleModle
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.utils.app.StatusBarUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 小视频
 */
class SmallVedioActivity: BaseActivity<Void>(),SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * When true, the next response is added after the current items, and a failed request moves
     * mPage back by one.
     */
    private var isLoadMore: Boolean = false
    private var mAdapter: SmallVedioDetailAdapter? = null
    /**
     * Page sent with each request. initData overwrites it with the page the caller passed in.
     */
    private var mPage: Int = 1
    private lateinit var snapHelper : PagerSnapHelper
    private lateinit var  layoutManager : LinearLayoutManager
    private var vedioList = ArrayList<SmallVedioBean>()
    /**
     * Item built from the launch extras, placed at index 0 before any network data arrives.
     */
    private var openBean = SmallVedioBean()
    /**
     * Id of the launching video. Response items with this id are skipped so it is not listed
     * twice.
     */
    private var article_id = 0

    override fun initContentView(): Int {
        return R.layout.activity_small_vedio
    }

    override fun initViews() {
        StatusBarUtils.setStatusBarTranslucent(this)
        StatusBarUtils.setDarkMode(this)
        findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setOnRefreshListener(this)
        mAdapter = SmallVedioDetailAdapter()
        snapHelper = PagerSnapHelper()
        // Snapping makes each fling settle on exactly one full-height item.
        snapHelper.attachToRecyclerView(findViewById(R.id.recyclerview))
        layoutManager =  LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =  layoutManager

        findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter!!.setOnLoadMoreListener(this,findViewById(R.id.recyclerview))

        findViewById<RecyclerView>(R.id.recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when(newState){
                //==0是空闲状态recyclerView.SCROLL_STATE_IDEL
                RecyclerView.SCROLL_STATE_IDLE -> {
                    //找到当前的VIew
                    val snapView = snapHelper.findSnapView(layoutManager) as View
                    // All players are stopped first, so only the snapped item ends up playing.
                    Jzvd.releaseAllVideos()
                    snapView.findViewById<SmallVedioPlay>(R.id.samllVedioPlay).startVideo();
                }
            }
            }
        })

        findViewById<ImageView>(R.id.backView).setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        // Missing extras default to 0 for both the page and the article id.
        mPage = intent.getIntExtra("mPage",0)
        article_id = intent.getIntExtra("article_id",0)
        var picture = intent.getStringExtra("picture")
        var title = intent.getStringExtra("title")
        openBean.vedio_id = article_id
        // A missing extra becomes the text "null" through toString on a null String.
        openBean.vedio_picture = picture.toString()
        openBean.vedio_title = title.toString()
        vedioList.add(openBean)
        mAdapter!!.setNewData(vedioList)
        // Set to true so the first response is added after the opening item instead of replacing
        // it.
        isLoadMore = true
        requestData()
    }

    fun requestData(){
       ApiManager.articlelist(77,mPage)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(object : BaseObserver<ArticleModle>(){
           override fun onSuccess(o: ArticleModle) {
               findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setRefreshing(false)
               var list = ArrayList<SmallVedioBean>()
               // Each response item needs a non-null cover_picture and title, because the !!
               // operators throw on null.
               for(bean in o.data as ArrayList<ArticleBean>){
                   if(article_id == bean.article_id){
                   }else{
                       var vedio = SmallVedioBean()
                       vedio.vedio_id = bean.article_id
                       vedio.vedio_picture = bean.cover_picture!!
                       vedio.vedio_title = bean.title!!
                       list.add(vedio)
                   }
               }

               if(isLoadMore){
                   mAdapter!!.addData(list)
               }else{
                   mAdapter!!.setNewData(list)
               }
               // The end check uses the raw response, so a page holding only the opening video
               // counts as non-empty and does not end loading.
               if (o.data.isNullOrEmpty()) mAdapter!!.loadMoreEnd() else mAdapter!!.loadMoreComplete()
           }

           override fun onError(errorType: Int, msg: String?) {
               findViewById<SwipeRefreshLayout>(R.id.swiperefreshlayout).setRefreshing(false)
               // A failed append steps the page back: for example, page 3 fails, mPage becomes 2,
               // and the next load-more asks for 3 again.
               if (isLoadMore) mPage--
               mAdapter!!.loadMoreComplete()
               showErr(errorType, msg)
           }

       })
    }

    override fun onRefresh() {
        // Refresh restarts at page 1 and replaces the list. The opening item then disappears,
        // because the response filter skips its id.
        mPage = 1
        isLoadMore = false
        requestData()
    }

    override fun onLoadMoreRequested() {
        mPage++
        isLoadMore = true
        requestData()
    }


    override fun onPause() {
        super.onPause()
        // Players are released when the screen pauses so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos()
    }


    companion object {
        /**
         * The article_id extra is put as an Int?, and initData reads it back with getIntExtra and
         * a default of 0.
         */
        fun newInstant(context: Context,mPage : Int,article_id: Int?,picture : String?,title : String?){
            val openIntent = Intent(context, SmallVedioActivity::class.java)
            openIntent.putExtra("mPage",mPage)
            openIntent.putExtra("article_id",article_id)
            openIntent.putExtra("picture",picture)
            openIntent.putExtra("title",title)
            context.startActivity(openIntent)
        }
    }

    override fun initPresenter(): Void? {
        // There is no presenter; requests go straight through ApiManager.
        return null
    }
}
