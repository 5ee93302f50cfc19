/*
 * Fetches article lists from several endpoints (category, two searches, ranking, contributed,
 * collected) and turns each response into view-ready items. Every request runs on an IO thread and
 * reports on the main thread, and all successful responses go through initArticleList. That method
 * fills per-item reward text, price and display type from response-level fields, writes the last
 * item's price into GlobalConfig, then gives the list and the next-page value to the view. The
 * artice_type argument picks the item layout and whether paging is reported.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ArticleModle
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.utils.log.LogUtlis

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ArticleContract {
    interface ArticleView : BaseMvpView {
        fun callBackArticleList(list: ArrayList<ArticleBean>?)
        fun callBackPage(page: Int)
    }

    class ArticlePresenter(val v: ArticleView) : BaseMvpPresenter(v) {
        /**
         * Time of the last category request that was actually sent; used only to drop rapid
         * repeats.
         */
        private var lastTime: Long = 0L
        fun requestArticleList(category_id: Int, mpage: Int, artice_type: Int) {
            LogUtlis.e(
                "position:" + category_id + "->" + mpage +
                        "->" + artice_type
            )
            // Set before the repeat check, so the global position changes even when the request is
            // dropped.
            GlobalConfig.currentArticlePosition = category_id
            val currentTimeMillis = System.currentTimeMillis()
            // Example: calls at 1000 ms and 1080 ms differ by 80, so the second is dropped and
            // lastTime stays 1000; a call at 1101 ms would go through.
            if (currentTimeMillis - lastTime <= 100) {
                //忽略100毫秒内的重复请求
                return
            }
            lastTime = currentTimeMillis
            ApiManager.articlelist(category_id, mpage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleModle>() {
                    override fun onSuccess(o: ArticleModle) {
                        if (isViewAttached) {
                            initArticleList(o, artice_type)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        //搜索
        fun mySearchArticleList(word: String, page: Int) {
            ApiManager.my_search(word, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleModle>() {
                    override fun onSuccess(o: ArticleModle) {
                        // No view check here because initArticleList checks before calling the
                        // view.
                        initArticleList(o, 0)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        //搜索
        fun searchArticleList(word: String, page: Int) {
            ApiManager.search(word, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleModle>() {
                    override fun onSuccess(o: ArticleModle) {
                        initArticleList(o, 0)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        fun seniorityArticle(type: String, page: Int) {
            ApiManager.seniority_article(type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleModle>() {
                    override fun onSuccess(o: ArticleModle) {
                        initArticleList(o, 0)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        //获取贡献文章
        fun contribute_list(page: Int) {
            ApiManager.contribute_list(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleModle>() {
                    override fun onSuccess(o: ArticleModle) {
                        // Values of 1000 and above make initArticleList skip the page callback;
                        // 1001 marks contributed articles.
                        initArticleList(o, 1001)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        //收藏列表
        fun collect_list(page: Int) {
            ApiManager.collect_list(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleModle>() {
                    override fun onSuccess(o: ArticleModle) {
                        // 1000 marks collected articles and likewise gets no page callback.
                        initArticleList(o, 1000)
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        /**
         * Mutates the response items in place and sends that same list to the view; null or empty
         * data sends null instead.
         */
        fun initArticleList(modle: ArticleModle, artice_type: Int) {
            modle.apply {
                if (!this.data.isNullOrEmpty()) {
                    // The cast needs the parsed data to be an ArrayList, since the view method
                    // takes ArrayList.
                    val list = this.data as ArrayList<ArticleBean>
                    list.forEach {
                        // Items in the high price category take the g_ title, money and switch;
                        // all others take the a_ ones. activeType is true when the chosen switch
                        // is non-zero.
                        if (it.category_id == ArticleBean.highPrice_TYPE) {
                            it.activeMoney = this.g_title + ":" + this.g_money
                        } else {
                            it.activeMoney = this.a_title + ":" + this.a_money
                        }
                        it.activeType = if (it.category_id == ArticleBean.highPrice_TYPE) {
                            this.g_type != 0
                        } else {
                            this.a_type != 0
                        }
                        it.g_type = this.g_type
                        it.a_type = this.a_type

                        // An item keeps its own price only when it parses above zero; "0" is
                        // replaced by the response-level money.
                        it.money_view_user =
                            if (it.money_view_user.toDouble() > 0) it.money_view_user else this.money
                        // Overwritten for each item, so the global ends as the last item's price.
                        GlobalConfig.articlePrice = it.money_view_user
                        it.artice_type_del = artice_type
                        it.itemType = ArticleBean.ARTICLE_TEXT
                        // Only artice_type 9 gives video items; every other value, including 1000
                        // and 1001, gives text items.
                        if (artice_type == 9) {
                            it.itemType = ArticleBean.ARTICLE_VEDIO
                        }
                    }
                    if (isViewAttached) {
                        v.callBackArticleList(list)
                        // Example: with artice_type 0, a page of 10 or more items reports
                        // this.page, while 7 items report -1 to signal no further pages.
                        if (artice_type < 1000) {
                            if (list.size >= 10) {
                                v.callBackPage(this.page)
                            } else {
                                v.callBackPage(-1)
                            }
                        }
                    }
                    return
                }
            }
            if (isViewAttached) {
                v.callBackArticleList(null)
            }
        }
    }
}
