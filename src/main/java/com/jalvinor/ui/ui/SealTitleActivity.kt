/*
 * Shows a ban notice built from the "title_msg" extra, split on "@@" into a message and a QQ key;
 * the positive button opens that key via QQUtils, while cancel and the back key both call
 * ActivityUtils.exit().
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.UserHelper
import com.jalvinor.utils.app.ActivityUtils
import com.jalvinor.utils.wc.QQUtils

class SealTitleActivity: BaseActivity<Nothing>() {
    override fun initContentView(): Int {

        return R.layout.activity_seal_title

    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {

        // Any failure here, such as a missing extra or no "@@" so arr[1] throws, is swallowed: the
        // title keeps its layout text and the positive button gets no listener. "text@@123" gives
        // title "text", key "123"; "@@123" gives the default message with the user ID.
        try {
            val msg = intent.getStringExtra("title_msg")!!//title@@qq
            val arr = msg.split("@@")

            val titleView = findViewById<TextView>(R.id.titleView)

            titleView.text = if (TextUtils.isEmpty(arr[0])) {
                "您的账号（ID${UserHelper.instances.mUserID}）被系统判定违规被禁封，如有异议可联系此客服申诉"
            } else {
                arr[0]
            }

            qqKey = arr[1]

            findViewById<TextView>(R.id.positiveView).setOnClickListener {

                QQUtils.jionQQorQQGroup(qqKey, 0, this)
            }

        } catch (e: Exception) { }

        findViewById<TextView>(R.id.cancleView).setOnClickListener {
            ActivityUtils.exit()

        }

    }

    override fun initData() {
        

    }

    override fun initPresenter() = null

    private var qqKey = "100000000"

    override fun onBackPressed() {

        ActivityUtils.exit()


    }

}
