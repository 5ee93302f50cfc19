/*
 * Binds income comparison rows showing money, time and comparison text. A row whose time is
 * exactly the string "0" is hidden with GONE but stays in the list.
 */
package com.jalvinor.ui.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.IncomeRecordModle2
import com.jalvinor.ui.R

class IncomeRecordAdapter2 : BaseQuickAdapter<IncomeRecordModle2.ListBean, BaseViewHolder>(R.layout.item_income_record_layout2, null) {
    override fun convert(helper: BaseViewHolder, item: IncomeRecordModle2.ListBean) {
        val rootLayout = helper.getView<View>(R.id.rootLayout)
        rootLayout.visibility = if (item.time == "0") View.GONE else View.VISIBLE

        helper.setText(R.id.moneyView, item.money)
                .setText(R.id.timeView, item.time)
                .setText(R.id.comparisonView, item.comparison)
    }

}
