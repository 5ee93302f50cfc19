/*
 * Extends BaseModle with five nullable string fields, all null until assigned.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class BooksModle :BaseModle(){
    var url: String? = null
    var tb: String? = null
    var content1: String? = null
    var content2: String? = null
    var content3: String? = null
}
