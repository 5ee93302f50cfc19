/*
 * Binds each PackBean to one row: the title, the creation time and the amount, shown with a +
 * prefix and a 元 suffix.
 */
package com.jalvinor.ui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.PackageDetalModle
import com.jalvinor.ui.R

class RedPackdapter : BaseQuickAdapter<PackageDetalModle.PackBean, BaseViewHolder>(R.layout.item_red_pack_layout, null) {

    override fun convert(helper: BaseViewHolder, item: PackageDetalModle.PackBean) {
        helper.setText(R.id.titleView, item.title)
                .setText(R.id.timeView, item.create_time)
                .setText(R.id.moneyView, "+" + item.money + "元")
    }
}
