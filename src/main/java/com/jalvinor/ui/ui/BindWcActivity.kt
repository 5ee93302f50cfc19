/*
 * Shows a screen for binding a WeChat account. initData fills in a message and a password hint
 * from the intent and the stored login. It then shows a QR code built from the URL extra when
 * GlobalConfig.wc_bind is 1, and otherwise loads that URL as an image. A long press on the image
 * opens a bottom sheet that can share it, save it or copy the link. mBitmap is the image these
 * actions share: it is set from the QR code, or, when null, captured from the view on first use
 * and then reused.
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.TextView
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.helper.WCHelper
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.presenter.constract.BindWcContract
import com.jalvinor.share.wc.WcShareUtils
import com.jalvinor.ui.R
import com.jalvinor.utils.image.ImageUtils
import com.jalvinor.utils.image.QRCodeUtil
import com.jalvinor.utils.log.LogUtlis
import kotlinx.android.synthetic.main.activity_bind_wc.*

/**
 *绑定微信界面
 */
class BindWcActivity : BaseActivity<BindWcContract.BindWcPresenter>(), BindWcContract.BindWcView {


    private var  mBitmap:Bitmap? = null

    private var  mUrl:String = ""

    override fun initContentView(): Int = R.layout.activity_bind_wc

    override fun initPresenter(): BindWcContract.BindWcPresenter? =BindWcContract.BindWcPresenter(this)


    override fun initViews() {
        initToorBar(toolbar)

        wcLogoView.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(view: View?): Boolean {
             showSavaImageDialog()
                // Returning false leaves the long press unconsumed.
                return false
            }
        });


    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The extra holds literal backslash-n pairs, which become real line breaks here; a missing
        // extra throws at the !! operator.
        bindWcMsgView.text = intent.getStringExtra("content")!!.replace("\\n","\n")
        val password = LoginSharedPreference.loginPassword
        hintMsgView.text = "温馨提示：您平台账号的密码为$password(点击复制密码) \n（绑定微信时填平台账号密码)"
        hintMsgView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
            // Tapping the hint copies the stored password through WCHelper under the label 密码.
            WCHelper.copyAnnOpenWechat("密码",password, this@BindWcActivity)
            }
        });

        // A missing extra becomes the text "null" through toString.
        mUrl = intent.getStringExtra("URL").toString()
        if (GlobalConfig.wc_bind ==1){
            mBitmap = QRCodeUtil.createQRCodeBitmap(mUrl,480,480)
            // Adds the app logo to a 480×480 QR code, replacing the plain code assigned on the
            // line above.
            mBitmap = QRCodeUtil.addLogo(QRCodeUtil.createQRCodeBitmap(mUrl,480,480)!!, BitmapFactory.decodeResource(resources, GlobalConfig.appLogoID));
            // If the logo step gives null, the view stays empty and mBitmap stays null, so the
            // sheet's actions later capture the view instead.
            if (mBitmap ==null){
                return
            }
            wcLogoView.setImageBitmap(mBitmap)
        }else{
            // mBitmap is left null on this path, so sharing or saving captures what Glide drew.
            GlideUtils.loadImage(this,mUrl,wcLogoView)
        }
    }


    private fun saveBitmapFromView(): Bitmap {
        // Captures the view at its current laid-out size; a width or height of 0 makes
        // createBitmap throw.
        val returnedBitmap = Bitmap.createBitmap(wcLogoView.width, wcLogoView.height, Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        //Draw the view into it
        wcLogoView.draw(canvas);
        return returnedBitmap;
    }


    /**
     * 显示分享的弹出框
     */
    private fun showSavaImageDialog() {
        // Any failure while building or showing the sheet is logged, and then no sheet appears.
        try {
            val dialog = BottomSheetDialog(this)
            val view = View.inflate(this, R.layout.dialog_save_image, null)
            dialog.setContentView(view)
            view.findViewById<TextView>(R.id.cancleView).setOnClickListener {
                dialog.cancel()
            }

            view.findViewById<TextView>(R.id.sendWcView).setOnClickListener {
                dialog.cancel()

                // The view is captured once, and later share or save taps reuse the same bitmap.
                if (mBitmap==null){
                    mBitmap = saveBitmapFromView()
                }

                if (mBitmap !=null){
                    // Writes the image to a file named bind_wc.jpg and shares that file.
                    WcShareUtils.shareImages(this, ImageUtils.saveImageToFile(this,mBitmap!!,"bind_wc.jpg")!!)
                }
            }

            view.findViewById<TextView>(R.id.copyView).setOnClickListener {
                WCHelper.copyAnnOpenWechat("链接",mUrl, this@BindWcActivity)
                dialog.cancel()
            }

            view.findViewById<TextView>(R.id.saveView).setOnClickListener {
                dialog.cancel()

                if (mBitmap==null){
                    mBitmap = saveBitmapFromView()
                }

                if (mBitmap !=null){
                    // Saves the same bitmap that share would send, whether it came from the QR
                    // code or from a capture of the view.
                    ImageUtils.saveImageToGallery(this,mBitmap!!)
                }
            }
            dialog.show()
        } catch (e: Exception) {
            LogUtlis.e(e)
        }
    }


    companion object {
        /**
         * A null url or content is passed on as is, and initData reads both extras.
         */
        fun newInstance(activity: Activity, url:String?,content:String?){
            val intent = Intent(activity, BindWcActivity::class.java)
            intent.putExtra("URL", url)
            intent.putExtra("content", content)
            activity.startActivity(intent)
        }
    }
}
