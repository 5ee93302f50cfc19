/*
 * Binds an inviter. The button trims the typed ID and rejects it if empty, otherwise sends it
 * through bindTeacher. showSuccess shows the reply and closes the screen.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.TeacherContract
import com.jalvinor.ui.R
import kotlinx.android.synthetic.main.activity_teacher.*

/**
 * 填写邀请人ID，绑定师傅
 */
class TeacherActivity : BaseActivity<TeacherContract.TeacherPresenter>(), TeacherContract.TeacherView {

    override fun initContentView() = R.layout.activity_teacher

    override fun initViews() {
        initToorBar(toolbar)
        submitButton.setOnClickListener {
            val teacherId = inputView.text.toString().trim()
            // Whitespace-only input trims to empty, so "  " is rejected like an empty field. No
            // other format check is made here.
            if (TextUtils.isEmpty(teacherId)) {
                showMsg("请输入邀请人ID")
            } else {
                mPresenter?.bindTeacher(teacherId)
            }
        }
    }

    override fun initData() {}

    override fun initPresenter() = TeacherContract.TeacherPresenter(this)

    override fun showSuccess(msg: String?) {
        showMsg(msg)
        finish()
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, TeacherActivity::class.java))
        }
    }
}
