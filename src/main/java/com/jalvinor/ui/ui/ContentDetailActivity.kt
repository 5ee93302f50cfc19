/*
 * Shows one content item in a WebView, using the title and id that newInstance stores under
 * "TITLE" and "ID". initData reads the id and asks the presenter for the content with
 * problemContent. The presenter answers through showContent, which passes the HTML through
 * WebViewUtils.getNewContentSetting before loading it. Item 12 is handled specially in two places:
 * it reveals incomeLayout, and its content is rewritten before loading. rID keeps the id so that
 * showContent can make that check later.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.utils.WebViewUtils
import com.jalvinor.presenter.constract.ContentDetailContract
import com.jalvinor.ui.MainActivity
import com.jalvinor.ui.R
import kotlinx.android.synthetic.main.activity_content_detail.*

class ContentDetailActivity : BaseActivity<ContentDetailContract.ContentDetailPresenter>(),ContentDetailContract.ContentDetailView{
    companion object {
        fun newInstance(activity: Context, title: String?, integer: Int?) {
            var intent =Intent(activity, ContentDetailActivity::class.java)
            intent.putExtra("TITLE",title)
            intent.putExtra("ID",integer)
            activity.startActivity(intent)
        }
    }
    private var rID = 0
    override fun initContentView(): Int {
        return R.layout.activity_content_detail
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)

        WebViewUtils.initWebView(webView)
        WebViewUtils.initImageClick(webView)
        guideView.setOnClickListener {
            ProblemActivity.newInstance(this,1)
        }

        shareButton.setOnClickListener {
            MainActivity.newInstance(this)
        }
        recruitButton.setOnClickListener {
            InviteActivity.newInstance(this)
        }
    }

    override fun initPresenter(): ContentDetailContract.ContentDetailPresenter? {
        return ContentDetailContract.ContentDetailPresenter(this)
    }

    override fun initData() {
        titleView.text = intent.getStringExtra("TITLE")
        // A missing or null ID extra reads back as 0.
        rID = intent.getIntExtra("ID",0)

        mPresenter?.problemContent(rID)
        incomeLayout.visibility = if (rID == 12)View.VISIBLE else View.GONE
    }

    override fun showContent(content: String?) {
        // TextUtils.isEmpty is true for both null and the empty string. In either case the WebView
        // keeps whatever it showed before.
        if (!TextUtils.isEmpty(content)) {
            // For item 12 the "949" in the content is replaced with "100%"
            webView.loadDataWithBaseURL(null, WebViewUtils.getNewContentSetting(if (rID== 12 && content != null) content.replace("949","100%") else content), "text/html", "utf-8", null);
        }
    }

}
