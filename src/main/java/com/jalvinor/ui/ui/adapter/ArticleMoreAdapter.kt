/*
 * Lists related articles with a cover, title, read count and per-reader share amount, and opens
 * the detail screen on tap. A null item, or one with an article_id of zero or less, is still bound
 * but its root layout is hidden.
 */
package com.jalvinor.ui.ui.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.ArticleDetailActivity

class ArticleMoreAdapter : BaseQuickAdapter<ArticleBean, BaseViewHolder>(R.layout.item_article_more_layout, null) {

    /**
     * Carries the last amount that was not "0.000" across binds. An item whose money_view_user is
     * "0.000" therefore shows the amount of whichever item was bound before it.
     */
    var money = ""

    override fun convert(helper: BaseViewHolder, item: ArticleBean?) {
        if (item != null&&item.article_id>0) {
            money = if(item.money_view_user!= "0.000") item.money_view_user else money
            // Amounts at or above GlobalConfig.articlePrice are capped to that price, so 0.5 with
            // a price of 0.3 becomes 0.3.
            if (money.toDouble() >= GlobalConfig.articlePrice.toDouble()) {
                money = GlobalConfig.articlePrice
            }
            // Copied into a val so the click listener keeps this item's amount after money changes
            // on later binds.
            val price = money
            // Visibility is set back to visible because a holder hidden for an invalid item may be
            // reused here.
            helper.getView<View>(R.id.rootLayout).visibility = View.VISIBLE
            GlideUtils.loadRoundImage(mContext, item.cover_picture, helper.getView(R.id.coverPictureView),2)
            helper.setText(R.id.readTextView, "阅读:${item.view_count + item.fake_view_max}")
                    .setText(R.id.moneyshareView, "分享阅读${money}元" + "/位")
                    .setText(R.id.titleView, item.title)
            helper.getView<View>(R.id.rootLayout).setOnClickListener { ArticleDetailActivity.newInstance(this.mContext, item.article_id, price) }
        }else{


            helper.getView<View>(R.id.rootLayout).visibility = View.GONE
        }

    }
}
