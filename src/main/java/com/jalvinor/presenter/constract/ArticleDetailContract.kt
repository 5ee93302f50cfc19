/*
 * Drives an article detail screen: loads the article with related articles and collect state,
 * toggles collection, and fetches share logo and content settings. Each call runs on an IO thread,
 * reports on the main thread, and checks isViewAttached before touching the view. Collect and
 * uncollect calls update the view's collect state only after the server accepts them.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ArticleDetailModle
import com.jalvinor.presenter.modle.SetContentModle
import com.jalvinor.presenter.modle.ShareLogoModle
import com.jalvinor.presenter.modle.bean.ArticleBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface ArticleDetailContract {
    interface ArticleDetailView : BaseMvpView {
        fun showArticleData(bean: ArticleDetailModle.ArticleDetailBean?)
        fun showCollect(hasCollect: Boolean)
        fun showMoreArticle(list: List<ArticleBean>)
        fun callBackShareLogo(modle: ShareLogoModle?)
        fun callBackSetContent(modle: SetContentModle?)
    }

    class ArticleDetailPresenter(val v: ArticleDetailView) : BaseMvpPresenter(v) {
        var money = ""

        /**
         * Shows loading before the request; hideLoading is called only on the success path.
         */
        fun requestData(category_id: Int) {
            if (isViewAttached) {
                v.showLoading()
            }
            ApiManager.articledetail(category_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArticleDetailModle>() {
                    override fun onSuccess(o: ArticleDetailModle) {
                        if (isViewAttached) {
                            if (isViewAttached) {
                                v.hideLoading()
                            }
                            // An empty or null related list is replaced by one default
                            // ArticleBean, so showMoreArticle never gets an empty list.
                            if (o.list.isNullOrEmpty()) {
                                v.showMoreArticle(listOf(ArticleBean()))
                            } else {
                                v.showMoreArticle(o.list!!)
                            }
                            // Only a collect_type of 1 counts as collected; any other value shows
                            // not collected.
                            v.showCollect(o.collect_type == 1)
                            v.showArticleData(o.data)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        /**
         * On success shows the server message and marks the article collected; on failure the
         * collect state is left unchanged.
         */
        fun saveArticle(articleid: Int) {
            ApiManager.article_collect(articleid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onSuccess(o: BaseModle) {
                        if (isViewAttached) {
                            v.showMsg(o.msg)
                            v.showCollect(true)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }

        /**
         * Mirror of saveArticle that removes the article from the collection and shows it as not
         * collected.
         */
        fun saveArticleNO(articleid: Int) {
            ApiManager.collect_del(articleid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<BaseModle>() {
                    override fun onSuccess(o: BaseModle) {
                        if (isViewAttached) {
                            v.showMsg(o.msg)
                            v.showCollect(false)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }


        /**
         * Errors are ignored silently, so the view receives no share logo callback when the
         * request fails.
         */
        fun little_tail() {
            ApiManager.little_tail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ShareLogoModle>() {
                    override fun onSuccess(o: ShareLogoModle) {
                        if (isViewAttached) {
                            v.callBackShareLogo(o)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {

                    }
                })
        }

        /**
         * Shows the server message first, then passes the whole model to the view.
         */
        fun set_content() {
            ApiManager.set_content()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<SetContentModle>() {
                    override fun onSuccess(o: SetContentModle) {
                        if (isViewAttached) {
                            v.showMsg(o.msg)
                            v.callBackSetContent(o)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }
    }
}
