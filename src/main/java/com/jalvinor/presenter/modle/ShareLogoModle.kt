/*
 * Lists share target apps, each with a name, an app key, a package name and a download link.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class ShareLogoModle : BaseModle() {
    var list: List<ListBean>? = null

    class ListBean {
        var appName: String? = null
        var shareAppKey: String? = null
        var shareAppPackAge: String? = null
        var downloadUrl: String? = null
    }
}
