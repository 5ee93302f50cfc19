package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.ArticleBean

class ArticleDetailModle : BaseModle() {
    var collect_type: Int = 0
    var data: ArticleDetailBean? = null
    var list: List<ArticleBean>? = null

    class ArticleDetailBean {
        var article_id: Int = 0
        var title: String? = null
        var content: String? = null
        var cover_picture: String? = null
        var frame_url: String? = null
        var create_time: String? = null
    }
}
