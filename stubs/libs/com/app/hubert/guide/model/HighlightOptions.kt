// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: only the members this app calls.
package com.app.hubert.guide.model

import android.view.View

class HighlightOptions private constructor(internal val onClickListener: View.OnClickListener?) {
    class Builder {
        private var onClickListener: View.OnClickListener? = null

        fun setOnClickListener(listener: View.OnClickListener) = apply { onClickListener = listener }

        fun build() = HighlightOptions(onClickListener)
    }
}
