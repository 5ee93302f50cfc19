/*
 * Binds article beans to grid cells, setting the title and loading the cover picture through
 * GlideUtils, and registers the root layout so taps reach the owning item-child click listener.
 */
package com.jalvinor.ui.vedio

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R

class SmallVedioAdapter : BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder>(null) {
    init {
        // Only the ARTICLE_VEDIO item type is mapped to a layout.
        addItemType(ArticleBean.ARTICLE_VEDIO,R.layout.item_small_vedio_layout)
    }

    override fun convert(helper: BaseViewHolder, item: ArticleBean) {
        helper.setText(R.id.titleView, item.title)
        GlideUtils.loadImage(mContext, item.cover_picture, helper.getView<ImageView>(R.id.coverPictureView))
        helper.addOnClickListener(R.id.rootLayout)
    }

}
