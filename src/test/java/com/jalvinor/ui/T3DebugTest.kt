package com.jalvinor.ui

import android.graphics.Bitmap
import android.provider.MediaStore
import com.jalvinor.utils.image.ImageUtils
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class T3DebugTest : AppTest() {
    @Test
    fun debug() {
        val c = RuntimeEnvironment.getApplication()
        val f = ImageUtils.saveImageToFile(c, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), "x.jpg")!!
        println("DBG file ${f.length()}")
        try { println("DBG uri " + MediaStore.Images.Media.insertImage(c.contentResolver, f.absolutePath, f.name, null)) } catch (e: Throwable) { println("DBG ex $e") }
    }
}
