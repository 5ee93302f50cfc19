// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: only the members this app calls.
package com.app.hubert.guide

import android.support.v4.app.Fragment
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage

class NewbieGuide private constructor(private val fragment: Fragment) {
    private var page: GuidePage? = null

    fun setLabel(label: String) = this

    fun alwaysShow(alwaysShow: Boolean) = this

    fun addGuidePage(page: GuidePage) = apply { this.page = page }

    fun show() = Controller(fragment.activity!!, page!!).apply { show() }

    companion object {
        fun with(fragment: Fragment) = NewbieGuide(fragment)
    }
}
