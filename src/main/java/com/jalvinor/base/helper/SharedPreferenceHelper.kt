/*
 * Stores and reads the share type as an Int under the preference key SHARE_TYPE, returning 1 when
 * nothing has been saved.
 */
package com.jalvinor.base.helper

import android.content.Context
import com.jalvinor.utils.data.SharePreferenceUtils

/**
 * 分享方式 (SharePluginConfig.shareType) 的保存
 */
object SharedPreferenceHelper {

    fun setShareType(context: Context, type: Int) = SharePreferenceUtils.put(context, "SHARE_TYPE", type)

    fun getShareType(context: Context): Int = SharePreferenceUtils.get(context, "SHARE_TYPE", 1) as Int
}
