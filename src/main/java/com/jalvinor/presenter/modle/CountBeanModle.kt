/*
 * Extends BaseModle with one count field, typed as a nullable String.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class CountBeanModle : BaseModle() {

    var count: String? = null

}
