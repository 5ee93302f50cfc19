/*
 * Shows each article category's name in a single text view, and a null item leaves that text
 * empty. The adapter binds nothing else and sets no click handling of its own.
 */
package com.jalvinor.ui.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.presenter.modle.ArticleTypeModle
import com.jalvinor.ui.R

class ArticleTtitleAdapter : BaseQuickAdapter<ArticleTypeModle.DataBean, BaseViewHolder>(R.layout.item_article_title_layout, null) {
    var money = 0
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ArticleTypeModle.DataBean?) {
        helper.getView<TextView>(R.id.moneyView).text = item?.name

    }
}
