/*
 * Wraps share content: title, description, picture, two links, a sort value that defaults to an
 * empty string, and an optional target app entry.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class ShareModle : BaseModle() {
    var share_data: ShareDataBean? = null

    class ShareDataBean {
        var title: String? = null
        var content_describe: String? = null
        var share_picture: String? = null
        var url: String? = null
        var friend_url: String? = null
        var sort: String = ""
        var app: ShareLogoModle.ListBean? = null
    }
}
