/*
 * Response model for the article detail endpoint: the BaseModle fields plus collect_type, the
 * article data and a list of ArticleBean.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.ArticleBean

class ArticleDetailModle : BaseModle() {
    var collect_type: Int = 0
    var data: ArticleDetailBean? = null
    var list: List<ArticleBean>? = null

    class ArticleDetailBean {
        var title: String? = null
        var content: String? = null
        var frame_url: String? = null
    }
}
