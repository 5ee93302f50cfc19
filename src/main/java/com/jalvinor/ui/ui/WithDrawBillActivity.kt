/*
 * Shows the withdrawal bill layout under a toolbar; it has no presenter and loads no data.
 */
package com.jalvinor.ui.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R

class WithDrawBillActivity : BaseActivity<Nothing>() {
    override fun initPresenter()  = null

    override fun initContentView() = R.layout.activity_with_draw_bill

    override fun initViews() {
        findViewById<Toolbar>(R.id.toolbar).apply { initToorBar(this) }
    }

    companion object {

        /**
         * Opened from WithDrawActivity's bill link. It takes an Activity rather than a Context.
         */
        fun newInstance(act: Activity) {
            act.startActivity(Intent(act, WithDrawBillActivity::class.java) )
        }
    }

    override fun initData() {

    }
}
