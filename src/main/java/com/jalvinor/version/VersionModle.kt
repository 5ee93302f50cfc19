/*
 * Version-check response: VersionHelper compares versions, chooses the upgrade path by type and
 * forwards the jump fields.
 */
package com.jalvinor.version

import com.jalvinor.base.modle.BaseModle

class VersionModle : BaseModle() {
        val describe: String? = null//版本描述
        val jump_num: Int = 0
        val jump_type: Int = 0
        val jump_url: String? = null//跳转链接
        val type: Int = 0
        val url: String? = null//下载地址
        val versions: Int = 0//版本
}
