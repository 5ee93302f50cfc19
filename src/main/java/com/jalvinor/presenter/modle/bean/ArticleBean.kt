/*
 * An article item for BaseQuickAdapter multi-type lists. itemType selects the row layout and
 * defaults to ARTICLE_TEXT.
 */
package com.jalvinor.presenter.modle.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ArticleBean : MultiItemEntity {
    var article_id: Int = 0
    var category_id: Int = 0
    var title: String? = null
    var title_end: String? = null
    var cover_picture: String? = null
    var view_count: Int = 0
    var fake_view_max: Int = 0
    /**
     * Defaults to the string "0" rather than null, so it is never null before parsing.
     */
    var money_view_user: String = "0"

    //以下由列表外层数据填充
    var activeType: Boolean = false
    var activeMoney: String? = null
    var g_type: Int = 0
    var a_type: Int = 0
    var artice_type_del: Int = 0
    /**
     * Rows meant for the video layout must set this to ARTICLE_VEDIO. Otherwise they render as
     * text rows.
     */
    override var itemType: Int = ARTICLE_TEXT

    companion object {
        const val ARTICLE_TEXT = 1
        const val ARTICLE_VEDIO = 2
        //高价文章分类
        const val highPrice_TYPE = 100
    }
}
