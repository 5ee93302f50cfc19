/*
 * A response carrying a single nullable content string.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class InformModle : BaseModle() {
    var content: String? = null
}
