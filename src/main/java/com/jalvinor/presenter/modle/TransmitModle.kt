/*
 * Holds the HTML explanation that TransmitActivity loads into its WebView.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class TransmitModle : BaseModle() {
    var activity_explain: String? = null
}
