/*
 * Shows support contact details. initData asks the presenter for them, and callBackCustomer stores
 * the returned keys in fields, fills the labels and loads the image into wcLogoView. The listeners
 * set up in initViews read those fields only when tapped, so a tap before the callback arrives
 * uses the initial empty strings. Tapping the image opens a bottom sheet that renders the view
 * into a bitmap, caches it in mBitmap, and either shares it through WcShareUtils or saves it to
 * the gallery.
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.umeng.analytics.MobclickAgent
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.MobclickAgentHelper
import com.jalvinor.base.helper.WCHelper
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.constract.CustomerContract
import com.jalvinor.share.wc.WcShareUtils
import com.jalvinor.ui.R
import com.jalvinor.utils.image.ImageUtils
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.wc.QQUtils

class CustomerActivity : BaseActivity<CustomerContract.CustomerPresenter>(), CustomerContract.CustomerView {

    /**
     * Captured on the first share or save tap and reused by every later tap of either action,
     * since nothing resets it.
     */
    private var mBitmap: Bitmap? = null
    /**
     * QQ type passed with qqKey to QQUtils.jionQQorQQGroup; the business row always passes 0
     * instead.
     */
    private var mQQType = 0
    /**
     * The three keys start empty and are filled by callBackCustomer.
     */
    private var qqKey: String = ""
    private var wcKey: String = ""
    private var businessKey: String = ""

    override fun initContentView(): Int {
        return R.layout.activity_customer
    }

    override fun initViews() {
        var toorBar: Toolbar = findViewById(R.id.toolbar)
        initToorBar(toorBar)

        findViewById<TextView>(R.id.wcAddView).setOnClickListener {
            WCHelper.copyAnnOpenWechat("微信号", wcKey, this)
        }

        findViewById<TextView>(R.id.qqAddView).setOnClickListener {
            QQUtils.jionQQorQQGroup(qqKey, mQQType, this)
        }

        findViewById<TextView>(R.id.bussinessAddView).setOnClickListener {
            QQUtils.jionQQorQQGroup(businessKey, 0, this)
        }
        findViewById<TextView>(R.id.guideLayout).setOnClickListener {
            //会员指南
            MobclickAgent.onEvent(this, MobclickAgentHelper.type_25.toString())
            ProblemActivity.newInstance(this, 1)
        }

        findViewById<TextView>(R.id.srznLayout).setOnClickListener {
            //收入证明
            MobclickAgent.onEvent(this, MobclickAgentHelper.type_24.toString())
            ContentDetailActivity.newInstance(this, getString(R.string.persion_income), 12)
        }

        findViewById<TextView>(R.id.masterLayout).setOnClickListener {
            //导师招募
            TeacherActivity.newInstance(this)
        }

        findViewById<ImageView>(R.id.wcLogoView).setOnClickListener {
            showSavaImageDialog()
        }
    }

    override fun initPresenter(): CustomerContract.CustomerPresenter? {
        return CustomerContract.CustomerPresenter(this)
    }

    override fun initData() {
        mPresenter?.requestCustomer()
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, CustomerActivity::class.java))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun callBackCustomer(qqKey: String?, wcKey: String?, businessKey: String?, qqtype: Int, wechat_url: String) {
        mQQType = qqtype
        this.qqKey = qqKey ?: "10001000"
        this.wcKey = wcKey ?: "13000000000"

        val businessLayout = findViewById<LinearLayout>(R.id.businessLayout)
        // The business row is hidden when businessKey is null or empty. This is checked before the
        // fallback below replaces null, and an empty string stays empty.
        businessLayout.visibility = if (TextUtils.isEmpty(businessKey)) View.GONE else View.VISIBLE
        this.businessKey = businessKey ?: "10001000"

        // Each label shows its key in parentheses, e.g. abc shows as (abc).
        findViewById<TextView>(R.id.wcView).text = "(${this.wcKey})"
        findViewById<TextView>(R.id.qqView).text = "(${this.qqKey})"
        findViewById<TextView>(R.id.swView).text = "(${this.businessKey})"
        val wcLogo = findViewById<ImageView>(R.id.wcLogoView)
        GlideUtils.loadImage(this, wechat_url, wcLogo)
    }

    private fun showSavaImageDialog() {
        // Exceptions while building or showing the dialog are logged instead of propagating; the
        // click handlers run later, outside this try.
        try {
            val bottomSheetDialog = BottomSheetDialog(this)// 提供Material Design风格的底部上拉菜单(Dialog)
            //第一个参数：上下文环境和Activity有关
            //第二个参数：设置布局文件
            val layout = View.inflate(this, R.layout.dialog_save_image, null)
            bottomSheetDialog.setContentView(layout)
            layout.findViewById<TextView>(R.id.cancleView).setOnClickListener {
                //隐藏
                bottomSheetDialog.cancel()
            }
            layout.findViewById<TextView>(R.id.sendWcView).setOnClickListener {
                // Each action dismisses the sheet first, then captures the bitmap only if none is
                // cached.
                bottomSheetDialog.cancel()
                if (mBitmap == null) {
                    mBitmap = saveBitmapFromView()
                }

                if (mBitmap == null) {
                    return@setOnClickListener
                }

                // Writes the bitmap to bind_wc.jpg, and that file is what gets shared.
                var file = ImageUtils.saveImageToFile(this, mBitmap!!, "bind_wc.jpg")

                WcShareUtils.shareImages(this, file!!)
            }

            // The copy option in the dialog layout is hidden on this screen.
            layout.findViewById<TextView>(R.id.copyView).visibility = View.GONE

            layout.findViewById<TextView>(R.id.saveView).setOnClickListener {
                //保存二维码
                bottomSheetDialog.cancel()
                if (mBitmap == null) {
                    mBitmap = saveBitmapFromView()
                }

                if (mBitmap == null) {
                    return@setOnClickListener
                }

                // Uses the same capture-then-cache path as sharing, but writes into the gallery
                // instead of a file.
                ImageUtils.saveImageToGallery(this, mBitmap!!)
            }

            bottomSheetDialog.show()
        } catch (e: Exception) {
            LogUtlis.e(e)
        }
    }

    /**
     * Draws wcLogoView onto a new ARGB_8888 bitmap of its current size, e.g. a 300 by 300 view
     * gives a 300 by 300 bitmap.
     */
    private fun saveBitmapFromView(): Bitmap {
        val bitmap = Bitmap.createBitmap(findViewById<ImageView>(R.id.wcLogoView).width, findViewById<ImageView>(R.id.wcLogoView).height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        findViewById<ImageView>(R.id.wcLogoView).draw(canvas)
        return bitmap
    }
}
