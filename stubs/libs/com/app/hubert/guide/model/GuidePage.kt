// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: only the members this app calls.
package com.app.hubert.guide.model

import android.view.View
import com.app.hubert.guide.core.Controller

/**
 * Holds one highlight; a second addHighLightWithOptions replaces it, while the library's GuidePage
 * keeps a list.
 */
class GuidePage {
    internal var highlight: View? = null
    internal var options: HighlightOptions? = null
    internal var layoutRes = 0
    internal var everywhereCancelable = true
    internal var onLayoutInflated: ((View, Controller) -> Unit)? = null

    fun addHighLightWithOptions(view: View, options: HighlightOptions) = apply {
        highlight = view
        this.options = options
    }

    fun setLayoutRes(resId: Int) = apply { layoutRes = resId }

    fun setOnLayoutInflatedListener(listener: (View, Controller) -> Unit) = apply { onLayoutInflated = listener }

    fun setEverywhereCancelable(cancelable: Boolean) = apply { everywhereCancelable = cancelable }

    companion object {
        fun newInstance() = GuidePage()
    }
}
