/*
 * Binds ranking rows in one of two modes set through requetType. In "income" mode profit_total is
 * shown in yuan; in "gymnasiums" mode num is shown as a count. Each row also gets a circular
 * avatar, user id, phone number and a badge image for three leading positions.
 */
package com.jalvinor.ui.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.SeniorityModle
import com.jalvinor.ui.R

class SeniorityAdapter : BaseQuickAdapter<SeniorityModle.ListBean, BaseViewHolder>(R.layout.item_seniority_layout, null) {
    var requetType: String? = null

    override fun convert(helper: BaseViewHolder, item: SeniorityModle.ListBean?) {

        GlideUtils.loadCircleImage(mContext, item?.head_avatar, helper.getView(R.id.userImageView))
        var money = ""
        // An empty or null profit_total shows as 0.00 yuan; otherwise the value gets the yuan
        // suffix. Any other requetType leaves money empty.
        if ("income" == requetType) {
            if (TextUtils.isEmpty(item?.profit_total)) {
                money = "0.00元"
            } else {
                money = item?.profit_total!! + "元"
            }
        } else if ("gymnasiums" == requetType) {
            money = item?.num!! + "个"
        }
        helper.setText(R.id.nickTextView, "ID:" + item?.user_id)
                .setText(R.id.phoneTextView, "手机号：" + item?.mobile)
                .setText(R.id.moneyView, money)
        val amongImageView = helper.getView<ImageView>(R.id.amongImageView)
        var pos = helper.adapterPosition
        if ("income" == requetType) {
            // In income mode the position shifts down by one, so adapter position 1 gets the first
            // badge and position 0 gets none. In other modes position 0 gets the first badge.
            pos = pos - 1
        }
        when (pos) {
            0 -> {
                amongImageView.setImageResource(R.mipmap.b9h)
                amongImageView.visibility = View.VISIBLE
            }
            1 -> {
                amongImageView.setImageResource(R.mipmap.b9i)
                amongImageView.visibility = View.VISIBLE
            }
            2 -> {
                amongImageView.setImageResource(R.mipmap.b9k)
                amongImageView.visibility = View.VISIBLE
            }
            else -> amongImageView.visibility = View.GONE
        }
    }

}
