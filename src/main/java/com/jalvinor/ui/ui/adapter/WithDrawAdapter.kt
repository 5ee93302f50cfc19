/*
 * Renders a list of money amounts as rows and highlights the one equal to money when each row is
 * bound.
 */
package com.jalvinor.ui.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.ui.R

class WithDrawAdapter : BaseQuickAdapter<Double, BaseViewHolder>(R.layout.item_withdraw_layout) {

    var money = 0.0

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Double?) {
        val moneyText = helper.getView<TextView>(R.id.moneyView)
        // Amounts under 1 keep their decimals (0.5 shows as 0.5元); larger ones are truncated by
        // toInt, so 1.5 shows as 1元.
        if (item!! < 1) {
            moneyText.text = "${item}元"
        } else {
            moneyText.text = "${item.toInt()}元"
        }
        // The matching row is selected and shows clickView; every other row hides it.
        helper.getView<View>(R.id.moneyLayout).isSelected = item == money
        helper.getView<ImageView>(R.id.clickView).visibility = if (item == money) View.VISIBLE else View.GONE
    }
}
