/*
 * Builds sixteen invite posters and shows them in a paged gallery, then shares whichever poster is
 * on screen. Each poster stamps a QR code of the passed-in link and the current user's invite ID
 * onto a bundled background picture. initData reads the link and starts initImage, which renders
 * every poster off the main thread into the bitmap_N fields and then calls setImage on the main
 * thread to attach the pager adapter. The adapter and both share buttons turn a page index into a
 * poster with the same fixed table, so those three tables must change together with getCount. The
 * stored disposable lets onDestroy cancel rendering.
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalvinor.base.BaseActivity
import com.jalvinor.share.wc.WcShareUtils
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.UserHelper
import com.jalvinor.ui.view.GalleryTransformer
import com.jalvinor.utils.image.ImageUtils
import com.jalvinor.utils.image.QRCodeUtil
import com.jalvinor.utils.image.SizeUtils
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.wc.WcUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class InviteFaceActivity : BaseActivity<Nothing>() {


    /**
     * Finished posters, one per background picture p1 to p16 under the same number. initImage
     * writes them on an io thread, and the adapter and share buttons read them on the main thread.
     * Each stays null until rendering ends, or for good if mergeBitmap got a null input.
     */
    var bitmap_1: Bitmap? = null

    var bitmap_2: Bitmap? = null

    var bitmap_3: Bitmap? = null

    var bitmap_4: Bitmap? = null

    var bitmap_5: Bitmap? = null

    var bitmap_6: Bitmap? = null

    var bitmap_7: Bitmap? = null

    var bitmap_8: Bitmap? = null

    var bitmap_9: Bitmap? = null

    var bitmap_10: Bitmap? = null

    var bitmap_11: Bitmap? = null

    var bitmap_12: Bitmap? = null

    var bitmap_13: Bitmap? = null

    var bitmap_14: Bitmap? = null

    var bitmap_15: Bitmap? = null

    var bitmap_16: Bitmap? = null


    /**
     * Poster picked by the most recent share click; it is overwritten on every click.
     */
    var mBitmap: Bitmap? = null

    /**
     * Text encoded into every QR code; initData must set it before initImage runs, or reading it
     * throws.
     */
    private lateinit var mUrl: String

    /**
     * Handle to the rendering chain, kept only so onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    /**
     * The activity uses no presenter, so the Nothing type parameter can only be satisfied by null.
     */
    override fun initPresenter(): Nothing? {
        return null
    }

    override fun initContentView(): Int {
        return R.layout.activity_invite_face
    }



    /**
     * Sends one image file straight to a hard-coded share component of another app as a
     * multi-image send. If that app is missing it defers to WcUtils.checkWcInstall and sends
     * nothing.
     */
    fun shareImages(file:File) {
        if (!WcUtils.isWeixinAvilible(this)) {
            WcUtils.checkWcInstall(this)
        } else {
            try {
                //分享图片
                val intent = Intent()
                val comp =
                    ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                intent.component = comp
                intent.action = Intent.ACTION_SEND_MULTIPLE
                intent.type = "image/*"

                val imageUris = ArrayList<Uri>()
                // Below Android P a file Uri is shared directly. From P on, the file is first
                // copied into MediaStore and the content Uri string returned there is shared
                // instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    imageUris.add(Uri.fromFile(file))
                } else {
                    imageUris.add(Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, file.name, null)))
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                // The intent is started as a new task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                LogUtlis.e("$e")
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initData() {
        // A missing "URL" extra is a null String, and Kotlin's toString turns it into the literal
        // text "null", which would then be encoded in the QR codes.
        mUrl = intent.getStringExtra("URL").toString()

        // Must come after mUrl is set, since the background work reads it.
        initImage()

    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)
        // Shares the visible poster via WcShareUtils.sharePictureToTimeLine. If rendering has not
        // finished the poster is null and the !! throws. That exception, or any failure in saving
        // or sharing, ends in the same failure toast.
        findViewById<TextView>(R.id.share1Button).setOnClickListener {
            try {
                // Same index table as MainPagerAdapter.instantiateItem, so the shared poster is
                // the one on screen. Index 1 gives bitmap_3 and index 9 gives bitmap_2.
                mBitmap = when (findViewById<ViewPager>(R.id.mainViewPager).currentItem) {
                    0 -> bitmap_1
                    1 -> bitmap_3
                    2 -> bitmap_4
                    3 -> bitmap_5
                    4 -> bitmap_6
                    5 -> bitmap_7
                    6 -> bitmap_8
                    7 -> bitmap_9
                    8 -> bitmap_10
                    9 -> bitmap_2
                    10 -> bitmap_11
                    11 -> bitmap_12
                    12 -> bitmap_13
                    13 -> bitmap_14
                    14 -> bitmap_15
                    15 -> bitmap_16
                    else -> bitmap_1
                }
                // Every share writes the same file name, so each click replaces the previous file
                // before it is handed on.
                val file =
                    ImageUtils.saveImageToFile(this, mBitmap!!,"invite_face.jpg")
                WcShareUtils.sharePictureToTimeLine(this,file!!)
            } catch (e: Exception) {
                showMsg("分享失败")
            }
        }
        // Same as the first button except the saved file goes to WcShareUtils.shareImages, not to
        // this class's shareImages.
        findViewById<TextView>(R.id.share2Button).setOnClickListener {
            try {
                mBitmap = when (findViewById<ViewPager>(R.id.mainViewPager).currentItem) {
                    0 -> bitmap_1
                    1 -> bitmap_3
                    2 -> bitmap_4
                    3 -> bitmap_5
                    4 -> bitmap_6
                    5 -> bitmap_7
                    6 -> bitmap_8
                    7 -> bitmap_9
                    8 -> bitmap_10
                    9 -> bitmap_2
                    10 -> bitmap_11
                    11 -> bitmap_12
                    12 -> bitmap_13
                    13 -> bitmap_14
                    14 -> bitmap_15
                    15 -> bitmap_16
                    else -> bitmap_1
                }
                val file =
                    ImageUtils.saveImageToFile(this, mBitmap!!,"invite_face.jpg")
                WcShareUtils.shareImages(this,file!!)
            } catch (e: Exception) {
                showMsg("分享失败")
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun initImage() {
        showLoading("初始化")
        // The single emitted item only triggers the map; its value and the map's result are
        // ignored.
        disposable = Observable.just("").map {
            //生成二维码图片
            val mBitmap = QRCodeUtil.createQRCodeBitmap(
                    mUrl, SizeUtils.dip2px(
                    this,
                    100f
            ).toInt(), SizeUtils.dip2px(this, 100f).toInt()
            )

            // Three QR sizes are built once and shared across posters. The 100dp code goes to p1,
            // p3, p5, p12 and p16, the 60dp code to p2, p10, p11 and p13, and the 80dp code to the
            // rest.
            val mBitmap2 = QRCodeUtil.createQRCodeBitmap(
                    mUrl, SizeUtils.dip2px(
                    this,
                    60f
            ).toInt(), SizeUtils.dip2px(this, 60f).toInt()
            )


            val mBitmap3 = QRCodeUtil.createQRCodeBitmap(
                    mUrl, SizeUtils.dip2px(
                    this,
                    80f
            ).toInt(), SizeUtils.dip2px(this, 80f).toInt()
            )

            // Each poster passes mergeBitmap a background, a QR code, the QR code's left and top
            // offset in dp, and a layout type equal to the picture number. For example p2 gets the
            // 60dp code at (44, 302)dp and, through type 2, white ID text at baseline (50, 404)dp.
            val bitmap1 = (resources.getDrawable(R.mipmap.p1) as BitmapDrawable).bitmap
            bitmap_1 = mergeBitmap(bitmap1, mBitmap, SizeUtils.dip2px(
                    this,
                    70f
            ), SizeUtils.dip2px(this, 250f), 1)
            val bitmap2 = (resources.getDrawable(R.mipmap.p2) as BitmapDrawable).bitmap
            bitmap_2 = mergeBitmap(bitmap2, mBitmap2, SizeUtils.dip2px(
                    this,
                    44f
            ), SizeUtils.dip2px(this, 302f), 2)
            val bitmap3 = (resources.getDrawable(R.mipmap.p3) as BitmapDrawable).bitmap
            bitmap_3 =
                    mergeBitmap(bitmap3, mBitmap, SizeUtils.dip2px(this, 76f), SizeUtils.dip2px(
                        this,
                        203f
                    ), 3)
            val bitmap4 = (resources.getDrawable(R.mipmap.p4) as BitmapDrawable).bitmap
            bitmap_4 = mergeBitmap(bitmap4, mBitmap3, SizeUtils.dip2px(
                    this,
                    85f
            ), SizeUtils.dip2px(this, 265f), 4)
            val bitmap5 = (resources.getDrawable(R.mipmap.p5) as BitmapDrawable).bitmap
            bitmap_5 = mergeBitmap(bitmap5, mBitmap, SizeUtils.dip2px(
                    this,
                    70f
            ), SizeUtils.dip2px(this, 250f), 5)
            val bitmap6 = (resources.getDrawable(R.mipmap.p6) as BitmapDrawable).bitmap
            bitmap_6 = mergeBitmap(bitmap6, mBitmap3, SizeUtils.dip2px(
                    this,
                    40f
            ), SizeUtils.dip2px(this, 205f), 6)
            val bitmap7 = (resources.getDrawable(R.mipmap.p7) as BitmapDrawable).bitmap
            bitmap_7 = mergeBitmap(bitmap7, mBitmap3, SizeUtils.dip2px(
                    this,
                    45f
            ), SizeUtils.dip2px(this, 205f), 7)
            val bitmap8 = (resources.getDrawable(R.mipmap.p8) as BitmapDrawable).bitmap
            bitmap_8 = mergeBitmap(bitmap8, mBitmap3, SizeUtils.dip2px(
                    this,
                    40f
            ), SizeUtils.dip2px(this, 205f), 8)
            val bitmap9 = (resources.getDrawable(R.mipmap.p9) as BitmapDrawable).bitmap
            bitmap_9 = mergeBitmap(bitmap9, mBitmap3, SizeUtils.dip2px(
                    this,
                    85f
            ), SizeUtils.dip2px(this, 265f), 9)
            val bitmap10 = (resources.getDrawable(R.mipmap.p10) as BitmapDrawable).bitmap
            bitmap_10 = mergeBitmap(bitmap10, mBitmap2, SizeUtils.dip2px(
                    this,
                    63f
            ), SizeUtils.dip2px(this, 375f), 10)
            val bitmap11 = (resources.getDrawable(R.mipmap.p11) as BitmapDrawable).bitmap
            bitmap_11 =
                    mergeBitmap(bitmap11, mBitmap2, SizeUtils.dip2px(this, 63f), SizeUtils.dip2px(
                        this,
                        376f
                    ), 11)
            val bitmap12 = (resources.getDrawable(R.mipmap.p12) as BitmapDrawable).bitmap
            bitmap_12 =
                    mergeBitmap(bitmap12, mBitmap, SizeUtils.dip2px(this, 74f), SizeUtils.dip2px(
                        this,
                        202f
                    ), 12)
            val bitmap13 = (resources.getDrawable(R.mipmap.p13) as BitmapDrawable).bitmap
            bitmap_13 =
                    mergeBitmap(bitmap13, mBitmap2, SizeUtils.dip2px(this, 66f), SizeUtils.dip2px(
                        this,
                        375f
                    ), 13)
            val bitmap14 = (resources.getDrawable(R.mipmap.p14) as BitmapDrawable).bitmap
            bitmap_14 =
                    mergeBitmap(bitmap14, mBitmap3, SizeUtils.dip2px(this, 45f), SizeUtils.dip2px(
                        this,
                        295f
                    ), 14)
            val bitmap15 = (resources.getDrawable(R.mipmap.p15) as BitmapDrawable).bitmap
            bitmap_15 =
                    mergeBitmap(bitmap15, mBitmap3, SizeUtils.dip2px(this, 35f), SizeUtils.dip2px(
                        this,
                        288f
                    ), 15)
            val bitmap16 = (resources.getDrawable(R.mipmap.p16) as BitmapDrawable).bitmap
            bitmap_16 =
                    mergeBitmap(bitmap16, mBitmap, SizeUtils.dip2px(this, 80f), SizeUtils.dip2px(
                        this,
                        260f
                    ), 16)

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread after all sixteen fields are filled, so the adapter
                // never sees a half-built set.
                setImage()
            }


    }

    override fun onDestroy() {
        // Cancels the chain so setImage does not run against a destroyed activity.
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Closes the loading dialog and wires the pager. Keeping 3 pages on each side alive lets
     * neighbours stay visible around a 10px gap.
     */
    private fun setImage() {
        hideLoading()
        val mainPagerAdapter = MainPagerAdapter()
        findViewById<ViewPager>(R.id.mainViewPager).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.mainViewPager).pageMargin = 10
        findViewById<ViewPager>(R.id.mainViewPager).adapter = mainPagerAdapter
        findViewById<ViewPager>(R.id.mainViewPager).setPageTransformer(true, GalleryTransformer())
        //初始位置
        findViewById<ViewPager>(R.id.mainViewPager).currentItem = 1
    }

    /**
     * 合并图片
     */
    fun mergeBitmap(firstBitmap: Bitmap?, secondBitmap: Bitmap?, width: Float, height: Float, type: Int): Bitmap? {
        // Returns null if either input is null; that null poster later fails the share buttons'
        // !!.
        if (firstBitmap == null || secondBitmap == null) {
            return null
        }
        // The output takes the background's pixel size, so anything drawn beyond its edges is
        // clipped.
        val bitmap = Bitmap.createBitmap(firstBitmap.width, firstBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //绘制第一张图片
        canvas.drawBitmap(firstBitmap, 0f, 0f, null)
        // Draws the invite label plus UserHelper's user ID at a baseline position chosen per
        // picture. Type 1 uses red text, type 4 uses 30dp text near the top, and all others use
        // white 20dp text. A type not listed gets no text.
        when (type) {
            1 -> {
                val paint = Paint()
                paint.color = Color.RED
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 450f),
                    paint
                )
            }
            2 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 404f),
                    paint
                )
            }
            3 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)

                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 15f),
                    SizeUtils.dip2px(this, 381f),
                    paint
                )
            }
            4 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 30f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 15f),
                    SizeUtils.dip2px(this, 30f),
                    paint
                )
            }
            // These five pictures share one text position; other cases differ only in x or
            // baseline y.
            16,9,8,6,5 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 450f),
                    paint
                )
            }
            7 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 80f),
                    paint
                )
            }
            10 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 342f),
                    paint
                )
            }

            11 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 200f),
                    paint
                )
            }

            12 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 180f),
                    paint
                )
            }
            13 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 230f),
                    paint
                )
            }
            15 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 172f),
                    paint
                )
            }
            14 -> {
                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.FILL
                paint.strokeWidth = 12f
                paint.textSize = SizeUtils.dip2px(this, 20f)
                canvas.drawText(
                    "邀请码ID:" + UserHelper.instances.mUserID,
                    SizeUtils.dip2px(this, 50f),
                    SizeUtils.dip2px(this, 178f),
                    paint
                )
            }
        }

        //保存canvas
        canvas.save()
        //绘制第二张图片
        canvas.drawBitmap(secondBitmap, width, height, null)
        //恢复到save存储的canvas（也就是恢复功能实现之前的canvas）
        canvas.restore()
        // The QR code is drawn after the text, so where the two overlap the code covers the text.
        return bitmap
    }


    /**
     * Builds each page on demand from the already rendered poster fields, using the same index
     * table as the share buttons.
     */
    inner class MainPagerAdapter : PagerAdapter() {
        /**
         * The key returned by instantiateItem is the ImageView itself, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        @SuppressLint("CheckResult")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(this@InviteFaceActivity)
            // FIT_XY stretches the poster to the page's bounds without keeping its aspect ratio.
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            val bitmap = when (position) {
                0 -> bitmap_1
                1 -> bitmap_3
                2 -> bitmap_4
                3 -> bitmap_5
                4 -> bitmap_6
                5 -> bitmap_7
                6 -> bitmap_8
                7 -> bitmap_9
                8 -> bitmap_10
                9 -> bitmap_2
                10 -> bitmap_11
                11 -> bitmap_12
                12 -> bitmap_13
                13 -> bitmap_14
                14 -> bitmap_15
                15 -> bitmap_16
                else -> bitmap_1
            }

            imageView.setImageBitmap(bitmap)
            // Tapping a neighbouring page scrolls the pager to it.
            imageView.setOnClickListener {
                findViewById<ViewPager>(R.id.mainViewPager).currentItem = position
            }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the view added in instantiateItem; otherwise the container would keep every
            // page ever shown.
            container.removeView(`object` as View)
        }

        /**
         * Must equal the number of explicit cases in the index tables; any index above 15 would
         * fall through to bitmap_1.
         */
        override fun getCount(): Int = 16
    }


    companion object {
        /**
         * 参数1 活动上下文，
         * 参数2 推广链接
         * 参数3 扫码下载讲明
         */
        fun newInstance(activity: Activity, url: String, inviteExplain: String?) {
            // Passes the link as "URL", the only extra initData reads, and the explanation as
            // "INVITEEXPLAIN".
            val intent = Intent(activity, InviteFaceActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("INVITEEXPLAIN", inviteExplain)
            activity.startActivity(intent)
        }
    }
}
