package com.jalvinor.ui.vedio

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * 小视频播放器
 */
class SmallVedioPlay(context: Context, attrs: AttributeSet?) : JzvdStd(context, attrs)
