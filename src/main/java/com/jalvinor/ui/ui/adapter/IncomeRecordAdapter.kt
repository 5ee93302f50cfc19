/*
 * Binds income rows, showing the money with a leading plus sign (for example "12.5" becomes
 * "+12.5"), the creation time and the description.
 */
package com.jalvinor.ui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.IncomeRecordModle
import com.jalvinor.ui.R

class IncomeRecordAdapter : BaseQuickAdapter<IncomeRecordModle.DataBean, BaseViewHolder>(R.layout.item_income_record_layout, null) {
    override fun convert(helper: BaseViewHolder, item: IncomeRecordModle.DataBean) {
        helper.setText(R.id.moneyView, "+" + item.money)
                .setText(R.id.createTiemView, item.create_time)
                .setText(R.id.contentTextView, item.intro)

    }

}
