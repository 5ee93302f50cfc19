/*
 * Binds withdrawal records. The payout method label comes from withdraw_type, and the status label
 * and arrival time come from withdraw_status. The failure-reason block is shown only for records
 * treated as failed.
 */
package com.jalvinor.ui.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.bean.IncomeBean
import com.jalvinor.ui.R

class DrawRecordAdapter : BaseQuickAdapter<IncomeBean, BaseViewHolder>(R.layout.item_drawrecord_layout, null) {

    override fun convert(helper: BaseViewHolder, item: IncomeBean?) {
        // The arrival time keeps the not-arrived text unless the record reaches status 3.
        var timer = "未到账"
        var status = ""

        val withdraw_type = item?.withdraw_type
        // Only type 1 gets the WeChat Pay label; null or any other value gets the manual
        // friend-transfer label.
        val type = if (withdraw_type != null && withdraw_type == 1) "微信支付"
        else "微信好友手动转账"

        val reasonLayout = helper.getView<View>(R.id.reasonLayout)
        // Reset to hidden on every bind so a recycled view does not keep the reason block from an
        // earlier failed record.
        reasonLayout.visibility = View.GONE

        val withdraw_status = item?.withdraw_status
        if (withdraw_status != null && withdraw_status == 1) {
            status = "等待审核"
        } else if (withdraw_status != null && withdraw_status == 2) {
            status = "等待转账"
        } else if (withdraw_status != null && withdraw_status == 3) {
            status = "提现成功"
            timer = item?.update_time.toString() + ""
        } else {
            // Reached for null and for any status other than 1, 2 or 3, so such records show as
            // failed with the reason block.
            reasonLayout.visibility = View.VISIBLE
            status = "提现失败"
        }

        helper.setText(R.id.typeView, type)
                .setText(R.id.statusView, status)
                .setText(R.id.moneyView, item?.money+ "元")
                .setText(R.id.createTimeView, item?.create_time)
                .setText(R.id.updataTimeView, timer)
                .setText(R.id.reasonView, item?.fail_reason)

    }
}
