/*
 * Sends one image file straight to a named activity in the com.tencent.mm package, either the chat
 * share screen or the timeline share screen. share first checks that the app is installed, and if
 * it is not, it hands off to WcUtils.checkWcInstall and returns. It then builds a Uri, wraps it in
 * a multi-send intent with an explicit component and starts it. Any exception on the way is logged
 * and shown as a short failure toast.
 */
package com.jalvinor.share.wc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.wc.WcUtils
import java.io.File

object WcShareUtils {

    /**
     * 图片分享给微信好友
     */
    fun shareImages(context: Context, file: File) = share(context, file, "com.tencent.mm.ui.tools.ShareImgUI")

    /**
     * 图片分享到朋友圈
     */
    fun sharePictureToTimeLine(context: Context, file: File) = share(context, file, "com.tencent.mm.ui.tools.ShareToTimeLineUI")

    private fun share(context: Context, file: File, ui: String) {
        if (!WcUtils.isWeixinAvilible(context)) {
            WcUtils.checkWcInstall(context)
            return
        }
        try {
            // Below API 28 a file Uri is used; from API 28 on, every call inserts a new copy into
            // MediaStore and uses the returned content Uri. If the insert returns null, Uri.parse
            // throws and the catch reports the failure.
            val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) Uri.fromFile(file)
            else Uri.parse(MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, null))
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            // The explicit component skips the chooser and chooses between chat and timeline by
            // the ui class name.
            intent.component = ComponentName("com.tencent.mm", ui)
            intent.type = "image/*"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(uri))
            // NEW_TASK lets a non-activity context start the intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtlis.e(e)
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show()
        }
    }
}
