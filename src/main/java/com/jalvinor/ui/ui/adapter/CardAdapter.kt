/*
 * Binds coupon card rows: each row loads its icon with rounded corners and fills the title,
 * content and expiry text. The action button's label and enabled state come from the adapter-wide
 * mType, which the owner sets so that every row shares one mode.
 */
package com.jalvinor.ui.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.bean.CardBean
import com.jalvinor.ui.R

class CardAdapter : BaseQuickAdapter<CardBean, BaseViewHolder>(R.layout.item_card_center_layout, null) {
    /*   already、已使用
         formerly、已失效
         now、立即使用
         center、立即领取
    */
    var mType: String = ""
    /**
     * The button follows mType, not the item. Only the four values listed above change it; any
     * other value skips the when block.
     */
    override fun convert(helper: BaseViewHolder, item: CardBean) {
        GlideUtils.loadRoundImage(mContext, item.ico, helper.getView(R.id.cardLogoView), 4)
        helper.setText(R.id.cardTitleView, item.title)
                .setText(R.id.cardContentView, item.content)
                .setText(R.id.cardTimeView, "到期时间：" + item.expire_time)

        val button = helper.getView<TextView>(R.id.getCardView)
        when (mType) {
            "already" -> {
                button.text = "已使用"
                button.isEnabled = false
            }
            "formerly" -> {
                button.text = "已失效"
                button.isEnabled = false
            }
            "now" -> {
                button.text = "立即使用"
                button.isEnabled = true
            }
            "center" -> {
                button.text = "立即领取"
                button.isEnabled = true
            }
        }
        // Registers the button as a clickable child, so taps go to the listener the owner sets for
        // item child clicks.
        helper.addOnClickListener(R.id.getCardView)
    }
}
