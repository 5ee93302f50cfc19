/*
 * A publish screen where the user enters a link, picks article or video type and submits both to
 * the presenter. On load, the presenter's contribute call supplies explanatory HTML, which is
 * shown in the web view through showExplain. After a submission the presenter calls showaddBack,
 * which offers to reset the form or to open ContributeActivity. The radio group updates
 * articleType, which starts at 1, and submitPublish reads it.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.dialog.DialogCallBack
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.presenter.constract.PublishContract
import com.jalvinor.ui.R
import com.jalvinor.ui.web.UploadWebActivity
import com.jalvinor.utils.app.InputManagerUtils
import com.jalvinor.utils.log.LogUtlis
import kotlinx.android.synthetic.main.activity_publish.*

class PublishActivity : BaseActivity<PublishContract.PublishPresenter>(), PublishContract.PublishView {

    override fun initContentView() = R.layout.activity_publish

    override fun initViews() {
        initToorBar(toolbar)

        // The hint's bracketed placeholder is swapped for the configured app name; cancle repeats
        // this to restore the hint after clearing.
        inputTextView.hint = getString(R.string.publish_hint).replace("【达中APP】", GlobalConfig.appName)

        submitButton.setOnClickListener { submitPublish() }

        articleTypeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when {
                // Only these two button ids change articleType, so any other checked id keeps the
                // previous value.
                checkedId == R.id.articleButton -> articleType = 1
                checkedId == R.id.vedioButton -> articleType = 2
            }
            LogUtlis.d("选中的文章类型： $articleType")
        }

        searchView.setOnClickListener {
            UploadWebActivity.newInstance(this, "https://weixin.sogou.com/")
        }
    }


    private fun submitPublish() {
        // Trimming first means input of only whitespace counts as empty and shows the message
        // without calling the presenter.
        val title = inputTextView.text.toString().trim()
        when {
            TextUtils.isEmpty(title) -> showMsg("链接不能为空,请先输入链接!")
            else -> mPresenter?.contribute_add(title, articleType)
        }
    }


    private var articleType = 1//1文章  2视频

    override fun showaddBack(msg: String?) {
        //收起软键盘
        InputManagerUtils.closeKeybord(inputTextView, this)

        // The negative choice clears the input so another link can be entered, and the positive
        // choice opens ContributeActivity.
        DialogHelper.showDialog(this, "", msg, "查看导入文章", "继续导入", false, object : DialogCallBack {
            override fun cancle() {
                //重置内容
                inputTextView.setText("")
                inputTextView.hint = getString(R.string.publish_hint).replace("【达中APP】", GlobalConfig.appName)
            }

            override fun onNext() {
                ContributeActivity.newInstance(this@PublishActivity)
            }

        })
    }

    override fun showExplain(msg: String?) {
        // The HTML string from the presenter is loaded directly, with no base URL.
        webView.loadDataWithBaseURL(null, msg.toString(), "text/html", "utf-8", null)
    }


    override fun initPresenter() = PublishContract.PublishPresenter(this)

    override fun initData() {
        mPresenter?.contribute()
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, PublishActivity::class.java))
        }
    }
}
