/*
 * Hosts the main screen, where a row of bottom tab views drives a ViewPager of three fragments and
 * records an analytics event for each tab switch. The presenter is created through initPresenter,
 * and its callbacks later build the pager and a floating book image. setStatus is the only place
 * that changes the selected tab. It keeps lastPosition, so a second tap on the same tab posts a
 * refresh event instead of switching pages. The back key needs two presses within two seconds to
 * exit.
 */
package com.jalvinor.ui

import android.content.Intent
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.sonnyjack.widget.dragview.SonnyJackDragView
import com.umeng.analytics.MobclickAgent
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.MobclickAgentHelper
import com.jalvinor.base.dialog.CustomerDialogHelper2
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.constract.MainContract
import com.jalvinor.presenter.modle.BooksModle
import com.jalvinor.ui.helper.ArticleHelper
import com.jalvinor.ui.ui.InviteActivity
import com.jalvinor.ui.ui.fragment.HomeFragment
import com.jalvinor.ui.ui.fragment.PersionFragment
import com.jalvinor.ui.ui.fragment.VedioFragment
import com.jalvinor.utils.app.ActivityUtils
import com.jalvinor.utils.app.StatusBarUtils
import com.jalvinor.utils.image.SizeUtils
import com.jalvinor.utils.rx.RxBus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainContract.MainPresenter>(), MainContract.MainView {
    lateinit var animation: Animation

    override fun initContentView(): Int {
        return R.layout.activity_main
    }

    override fun initViews() {
        StatusBarUtils.setTransparentForImageViewInFragment(this, null)

        indexView.setOnClickListener { setStatus(0) }
        // This view never selects a pager page; it opens the invite screen only when LoginHelper
        // reports the user as logged in, and otherwise does nothing.
        communityView.setOnClickListener {

            if (LoginHelper.instances.isLogin(this@MainActivity)) {
                MobclickAgent.onEvent(this@MainActivity, MobclickAgentHelper.type_2.toString())
                InviteActivity.newInstance(this@MainActivity)
            }
        }
        vedioView.setOnClickListener { setStatus(1) }
        persionView.setOnClickListener { setStatus(2) }

        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
    }

    var imageView: ImageView? = null
    // The floating image is built only when tb has text; tb supplies the thumbnail and url
    // supplies the larger image shown in the dialog.
    override fun callBackBook(modle: BooksModle?) {
        imageView = ImageView(this)
        imageView!!.setPadding(5, 5, 5, 5)
        imageView!!.scaleType = ImageView.ScaleType.CENTER
        if (!TextUtils.isEmpty(modle?.tb)) {
            GlideUtils.loadImage(this, modle?.tb, imageView!!)
            imageView!!.setOnClickListener {
                val inflate = View.inflate(this, R.layout.dialog_read_layout, null)
                GlideUtils.loadImage(this, modle?.url, inflate.findViewById(R.id.imageView))
                inflate.findViewById<ImageView>(R.id.closeView).setOnClickListener {
                    CustomerDialogHelper2.closeDialog()
                }
                CustomerDialogHelper2.showDialog(this, inflate)
            }

            // The drag view starts at 200 and 400, each passed through SizeUtils.px2db, and is not
            // pulled to the nearest edge.
            SonnyJackDragView.Builder().setActivity(this)
                    .setDefaultLeft(SizeUtils.px2db(this, 200f))
                    .setDefaultTop(SizeUtils.px2db(this, 400f))
                    .setNeedNearEdge(false)
                    .setSize(200)
                    .setView(imageView!!).build()
            // The image is attached to the drag view but left hidden; nothing in this class shows
            // it again.
            imageView!!.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Starts this screen and finishes the calling activity, so the caller does not stay under
         * it in the back stack.
         */
        fun newInstance(context: AppCompatActivity) {
            context.startActivity(Intent(context, MainActivity::class.java))
            context.finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Jumps to tab 2; if that tab is already selected, setStatus treats this as a repeat tap
        // and posts the refresh event.
        setStatus(2)
    }

    lateinit var fragmentList: List<Fragment>


    override fun showVedionFragment(isShow: Boolean) {

        // The list must be filled before the adapter is attached, because getItem and getCount
        // both read it; the pager page number equals the index in this list.
        fragmentList = arrayListOf(
                PersionFragment.newInstance(),
                VedioFragment.newInstance(), HomeFragment.newInstance()
        )
        vedioView.visibility = if (isShow) View.VISIBLE else View.GONE
        mViewPager.adapter = MainFragmentAdapter(supportFragmentManager)
        // With only three pages, a limit of 3 keeps every page alive; from page 0, pages 1 and 2
        // are both within range.
        mViewPager.offscreenPageLimit = 3
        setStatus(0)
    }

    override fun initPresenter(): MainContract.MainPresenter? {
        return MainContract.MainPresenter(this)
    }

    override fun initData() {
        // activation here is paired with release in onDestroy.
        ArticleHelper.getInstances().activation(this)
        mPresenter?.requestConfig()
        mPresenter?.set_books()
        ApiManager.doToadayArticle()
    }


    override fun onDestroy() {
        ArticleHelper.getInstances().release()
        super.onDestroy()
    }

    // Starts at -1 so that the first call, setStatus(0), never counts as a repeat tap.
    private var lastPosition: Int = -1


    /**
     * 重复点击当前标签时发送刷新事件，并让该标签停用 1 秒
     */
    private fun setStatus(position: Int) {
        // Repeat tap: tabs 1 and 2 post LoginStatusBean(99) on RxBus and turn themselves off for
        // one second so that fast taps do not flood refreshes, while tab 0 does nothing.
        if (lastPosition == position) {

            when (position) {
                1 -> {
                    RxBus.post(LoginStatusBean(99))
                    vedioView.isEnabled = false
                    // The timer result is observed on the main thread because it changes a view's
                    // enabled state.
                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                vedioView.isEnabled = true
                            })

                }
                2 -> {
                    RxBus.post(LoginStatusBean(99))
                    persionView.isEnabled = false
                    Observable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                persionView.isEnabled = true
                            })
                }
                else -> {

                }
            }
            return
        }


        // Clears every tab and resets the changed labels before the new tab is marked, so only one
        // tab is selected at a time.
        initStatus()

        when (position) {

            0 -> {
                indexView.isSelected = true
                MobclickAgent.onEvent(this, MobclickAgentHelper.type_4.toString())
            }
            1 -> {
                vedioView.isSelected = true
                // While selected, this tab reads as a refresh label, hinting that a second tap
                // reloads it; initStatus restores the normal text.
                vedioView.text = "刷新"
                MobclickAgent.onEvent(this, MobclickAgentHelper.type_3.toString())
            }
            2 -> {
                persionView.isSelected = true
                persionView.text = "刷新"
                MobclickAgent.onEvent(this, MobclickAgentHelper.type_1.toString())
            }
        }

        mViewPager.currentItem = position
        // Recorded only after a real switch, because the repeat path returns early without
        // changing it.
        lastPosition = position
    }

    private fun initStatus() {
        indexView.isSelected = false
        communityView.isSelected = false
        vedioView.isSelected = false
        persionView.isSelected = false
        persionView.text = "分享赚钱"
        vedioView.text = "视频"
    }

    inner class MainFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    private var mIsExit: Boolean = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press while the flag is still set exits the whole app through
            // ActivityUtils.
            if (mIsExit) {
                ActivityUtils.exit()
            } else {
                showMsg(getString(R.string.app_exit) + getString(R.string.app_name))
                mIsExit = true
                // 利用handler延迟发送更改状态信息
                Handler().postDelayed({ mIsExit = false }, 2000)
            }
            // Returning true consumes every back press, so the default finish is never run for
            // this key.
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

}
