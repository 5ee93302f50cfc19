/*
 * Collects a feedback message and sends it through the presenter, which reports success back
 * through submitSucdess. A header link opens CustomerActivity.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.FeedBackContract
import com.jalvinor.ui.R
import com.jalvinor.utils.app.InputManagerUtils

class FeedBackActivity : BaseActivity<FeedBackContract.FeedBackPresenter>(),
        FeedBackContract.FeedBackView{

    override fun initPresenter(): FeedBackContract.FeedBackPresenter? {
        return FeedBackContract.FeedBackPresenter(this)
    }

    /**
     * Nothing is loaded up front; the presenter is used only when the user submits.
     */
    override fun initData() {
    }

    override fun initContentView(): Int {
        return R.layout.activity_feed_back
    }

    override fun initViews() {
         var toolBar:Toolbar = findViewById(R.id.toolbar)
        initToorBar(toolBar)
        findViewById<TextView>(R.id.customerView).setOnClickListener{
            //打开客服页面
            CustomerActivity.newInstance(this)
        }

        findViewById<Button>(R.id.submitButton).setOnClickListener{
            //提交
            submitFeedBack()
        }
    }

    /**
     * Trims the input and rejects blank text with a message instead of calling the presenter, e.g.
     * three spaces trim to empty and are refused.
     */
    private fun submitFeedBack() {
        var inputTextView = findViewById<EditText>(R.id.inputTextView)

        var inputContent = inputTextView.text.toString().trim()

        if (TextUtils.isEmpty(inputContent)){
            showMsg("意见内容不能为空,请先填写反馈内容!")
            return
        }

        // No request is sent if the presenter is null.
        mPresenter?.feedBack(inputContent)
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }

    /**
     * Runs after a successful submit: it hides the keyboard, shows the returned message, then
     * clears the input and restores its hint so the form is ready for another entry.
     */
    override fun submitSucdess(msg: String?) {
        //收起键盘
        val inputTextView = findViewById<EditText>(R.id.inputTextView)

        InputManagerUtils.closeKeybord(inputTextView,this)
        showMsg(msg)
        findViewById<EditText>(R.id.inputTextView).setText("")
        findViewById<EditText>(R.id.inputTextView).hint = getString(R.string.feedback_hint)
    }
}
