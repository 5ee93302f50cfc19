/*
 * Holds the picture, title and id for one short video page.
 */
package com.jalvinor.ui.vedio

class SmallVedioBean {
    var vedio_picture:String = ""
    var vedio_title:String = ""
    var vedio_id:Int = 0
}
