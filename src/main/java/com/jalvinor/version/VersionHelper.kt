/*
 * Drives the app update flow. It checks the network, fetches the server version through
 * VersionManager and compares it with the local version, then either reports no update or shows an
 * update dialog. Depending on the server's type, confirming opens a browser or starts an in-app
 * download, whose progress dialog ends in install. Shared fields in this object link the request,
 * the 8-second fallback timer, the download subscription and the install step. checkUpdtatVersion
 * must run first so that mContext is set before any download shows its dialog.
 */
package com.jalvinor.version

import android.annotation.SuppressLint
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import com.jalvinor.base.BaseApplication
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.dialog.CustomerDialogHelper
import com.jalvinor.base.dialog.DialogCallBack
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.utils.browser.BrowserUtils
import com.jalvinor.utils.app.VersionUtils
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.net.NetworkUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import zlc.season.rxdownload3.RxDownload
import zlc.season.rxdownload3.core.Status
import zlc.season.rxdownload3.core.Succeed
import zlc.season.rxdownload3.extension.ApkInstallExtension

@SuppressLint("StaticFieldLeak")
object VersionHelper {

    /**
     * Current download-status subscription; doDownload disposes it before subscribing again so
     * only one listener drives the progress view.
     */
    private var disposable: Disposable? = null

    private var downloadUrl = ""

    internal var currentStatus = Status()

    /**
     * Non-null while the progress dialog is up: inflated on the first status, cleared on success
     * so the next download shows a new dialog.
     */
    private var progressLayout: View? = null

    internal var mContext: AppCompatActivity? = null

    /**
     * Becomes true once the check has an answer (no network, success or error); the timer reads it
     * to decide whether to fall back.
     */
    internal var hasData = false


    /**
     * 检查版本信息
     */
    @SuppressLint("CheckResult")
    fun checkUpdtatVersion(context: AppCompatActivity, mCallBack: VersionCallback) {

        mContext = context

        // Reset so this call's timer does not see an earlier call's answer.
        hasData = false
        try {

            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "网络不可用，请换个网络试试", Toast.LENGTH_LONG).show()
                hasData = true
                mCallBack.cancleUpdata()
                return
            }

            //请求版本信息
            VersionManager.versions()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<VersionModle>() {
                        override fun onSuccess(o: VersionModle) {
                            hasData = true
                            // Only a strictly larger server code counts as new, e.g. server 12
                            // against local 12 goes to noUpdata.
                            if (o.versions > VersionUtils.getLocalVersion(context)) {//有新版本
                                showUpdataVersionDialog(context, o.type, o.describe, o.url, mCallBack)

                            } else {
                                mCallBack.noUpdata()
                            }

                            // Runs on every successful response, update or not; a null jump_url
                            // reaches the callback as the text "null".
                            mCallBack.IntentsData(o.jump_url.toString(), o.jump_type, o.jump_num)

                        }

                        override fun onError(errorType: Int, msg: String?) {
                            hasData = true
                            if (msg != null) {
                                Toast.makeText(mContext, "请求数据异常:" + msg, Toast.LENGTH_LONG).show()
                                LogUtlis.e(msg)
                            }

                            // Switches the global base address to the second one before telling
                            // the caller through exchangeNet.
                            GlobalConfig.BASE_URL = GlobalConfig.BASE_URL_2
                            mCallBack.exchangeNet()

                            mCallBack.cancleUpdata()
                        }
                    })


        } catch (e: Exception) {
            //超时检查会处理无数据的情况
        } finally {
            // Sits in finally, so the timer is scheduled even after the no-network return; hasData
            // is then already true and it does nothing. With no answer after 8 seconds the caller
            // gets exchangeNet, then cancleUpdata.
            Observable.timer(8, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (!hasData) {

                            mCallBack.exchangeNet()

                            mCallBack.cancleUpdata()
                        }
                    }
        }
    }


    /**
     * 提示升级弹框
     */
    internal fun showUpdataVersionDialog(context: AppCompatActivity,
                                         type: Int,//0、1 用浏览器升级，3、4 应用内下载
                                         describe: String?,
                                         url: String?,
                                         mCallBack: VersionCallback) {

        // Types 0 and 3 get a cancel button that only cancels; any other type gets an exit button
        // that asks the caller to quit.
        DialogHelper.showDialog(context, "", describe, "立即更新", if (type == 0 || type == 3) "取消" else "退出应用", false, object : DialogCallBack {

            override fun cancle() {
                if (type == 0 || type == 3) {
                    mCallBack.cancleUpdata()
                } else {
                    mCallBack.exitApp()
                }
            }

            override fun onNext() {
                // Any type other than 0, 1, 3 or 4 does nothing on confirm.
                when (type) {
                    0 -> BrowserUtils.openBrowser(context, url)
                    1 -> BrowserUtils.openBrowser(context, url)
                    3 -> doDownload(url)
                    4 -> doDownload(url)
                }
            }


        })
    }


    /**
     * 执行下载
     */
    internal fun doDownload(url: String?) {

        // A null or empty URL stops here, which keeps the !! below from failing.
        if(TextUtils.isEmpty(url)) return

        downloadUrl = url!!

        disposable?.dispose()
        disposable = RxDownload.create(downloadUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    currentStatus = status
                    setProgress(status)
                }

        // The subscription above only receives status updates; this separate start call begins the
        // transfer.
        RxDownload.start(downloadUrl).subscribe()

    }


    /**
     * 展示进度条
     */
    internal fun setProgress(status: Status) {
        // First status of a download: inflate the layout, set its bar and show it in a dialog on
        // mContext.
        if (progressLayout == null) {
            progressLayout = View.inflate(BaseApplication.context, R.layout.dialog_progress_layout, null)
            progressLayout?.findViewById<ProgressBar>(R.id.progress)?.max = status.totalSize.toInt()
            progressLayout?.findViewById<ProgressBar>(R.id.progress)?.progress = status.downloadSize.toInt()
            CustomerDialogHelper.showDialog(mContext!!, progressLayout, false)
        }


        // Byte counts are Longs cut to Int for the ProgressBar; every later status updates the
        // same view.
        progressLayout?.findViewById<ProgressBar>(R.id.progress)?.max = status.totalSize.toInt()
        progressLayout?.findViewById<ProgressBar>(R.id.progress)?.progress = status.downloadSize.toInt()

        // On Succeed the file is installed, the dialog closed and the layout dropped.
        if (status is Succeed) {
            install()
            CustomerDialogHelper.closeDialog()
            progressLayout = null
        }

    }


    /**
     * 安装最新版本
     */
    private fun install() {

        if (TextUtils.isEmpty(downloadUrl))
            return


        // Waits for the file lookup on the calling thread, which is the main thread when reached
        // from setProgress.
        val file = RxDownload.file(downloadUrl).blockingGet()

        // A missing or empty file restarts the download instead of installing.
        if (file != null && file.exists() && file.length() > 0) {
            try {
                try {
                    // The library's install extension is tried first; an error it emits, or an
                    // exception at call time, falls back to InstallApkUtils.
                    RxDownload.extension(downloadUrl, ApkInstallExtension::class.java)
                            .subscribe({}, { InstallApkUtils.installApk(mContext, file) })
                } catch (e: Exception) {
                    //扩展安装失败时手动安装
                    try {
                        InstallApkUtils.installApk(mContext, file)
                    } catch (e: Exception) {

                    }
                }
            } finally {
                // The hosting activity is finished whether or not the install call succeeded.
                mContext?.finish()
            }

        } else {
            doDownload(downloadUrl)
        }

    }


    /**
     * Outcomes the host implements; on error or timeout exchangeNet comes before cancleUpdata.
     */
    interface VersionCallback {

        fun cancleUpdata()

        fun noUpdata()

        fun exitApp()

        fun exchangeNet()

        fun IntentsData(url: String?, type: Int, jump_num: Int)
    }


}
