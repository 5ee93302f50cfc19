/*
 * Shows one article. initData reads the id, the reward amount and the launch type from the Intent,
 * then asks the presenter for the article. The results come back through showArticleData,
 * showCollect and showMoreArticle. The reward string is kept on the presenter and copied to the
 * more-articles adapter and the share button label. Collecting and sharing both use articleId,
 * which is 0 until initData has run.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.utils.WebViewUtils
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.presenter.constract.ArticleDetailContract
import com.jalvinor.presenter.modle.ArticleDetailModle
import com.jalvinor.presenter.modle.SetContentModle
import com.jalvinor.presenter.modle.ShareLogoModle
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.ArticleShareHelper
import com.jalvinor.ui.ui.adapter.ArticleMoreAdapter
import kotlinx.android.synthetic.main.activity_article_detail.*

/**
 * 文章详情：正文、收藏、分享、更多文章
 */
class ArticleDetailActivity : BaseActivity<ArticleDetailContract.ArticleDetailPresenter>(),
        ArticleDetailContract.ArticleDetailView {

    private var articleId = 0
    // Mirrors the last value passed to showCollect. The collect button uses it to choose between
    // adding and removing the article.
    private var hasCollect = false
    private val moreAdapter = ArticleMoreAdapter()

    override fun initContentView(): Int = R.layout.activity_article_detail

    override fun initPresenter(): ArticleDetailContract.ArticleDetailPresenter? =
            ArticleDetailContract.ArticleDetailPresenter(this)

    override fun initViews() {
        initToorBar(toolbar)
        WebViewUtils.initWebView(webView)
        moreRecyclerView.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is off, so the list scrolls with its parent rather than on its own.
        moreRecyclerView.isNestedScrollingEnabled = false
        moreRecyclerView.adapter = moreAdapter
        collectView.setOnClickListener {
            // A collect request is sent only when isLogin returns true.
            if (LoginHelper.instances.isLogin(this)) {
                if (hasCollect) mPresenter?.saveArticleNO(articleId) else mPresenter?.saveArticle(articleId)
            }
        }
        shareView.setOnClickListener { ArticleShareHelper.instance.shareArticle(articleId, this) }
    }

    override fun initData() {
        articleId = intent.getIntExtra("ID", 0)
        // A missing MONEY extra becomes an empty string instead of null.
        mPresenter?.money = intent.getStringExtra("MONEY") ?: ""
        moreAdapter.money = mPresenter?.money ?: ""
        // With MONEY "0.5" the label reads 分享赚钱 +0.5元/位. An empty amount gives 分享赚钱 +元/位.
        shareView.text = "分享赚钱 +${mPresenter?.money}元/位"
        mPresenter?.requestData(articleId)
        // 从新手引导进入时直接打开分享
        if (intent.getIntExtra("TYPE", 0) == 1) ArticleShareHelper.instance.shareArticle(articleId, this)
    }

    override fun showArticleData(bean: ArticleDetailModle.ArticleDetailBean?) {
        titleView.text = bean?.title
        // The raw content is passed through WebViewUtils.getNewContentSetting before it is loaded
        // as HTML.
        webView.loadDataWithBaseURL(null, WebViewUtils.getNewContentSetting(bean?.content), "text/html", "utf-8", null)
    }

    override fun showCollect(hasCollect: Boolean) {
        this.hasCollect = hasCollect
        collectView.text = if (hasCollect) "已收藏" else "收藏"
    }

    override fun showMoreArticle(list: List<ArticleBean>) {
        moreAdapter.setNewData(list)
    }

    override fun callBackShareLogo(modle: ShareLogoModle?) {
    }

    override fun callBackSetContent(modle: SetContentModle?) {
    }

    override fun onDestroy() {
        // Destroys the WebView before the base cleanup, so it is released together with the
        // activity.
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * A type of 1 starts the share flow as soon as the screen loads. A null money is read back
         * as an empty string.
         */
        fun newInstance(context: Context, id: Int, money: String?, cover: String? = null, type: Int = 0) {
            context.startActivity(Intent(context, ArticleDetailActivity::class.java)
                    .putExtra("ID", id)
                    .putExtra("MONEY", money)
                    .putExtra("TYPE", type))
        }
    }
}
