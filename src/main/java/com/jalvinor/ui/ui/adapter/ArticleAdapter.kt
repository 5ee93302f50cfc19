/*
 * Feeds a multi-type article list. Each bean's item type picks a text or video layout, and convert
 * fills the shared title, read count and share-money views plus the extras for that type. A tap
 * opens the article detail screen, and the share view passes the id to ArticleShareHelper. A long
 * press on a text item can open a bottom-sheet delete dialog. Confirming it calls one of two
 * delete endpoints, chosen by the item's delete code, and on success posts a LoginStatusBean on
 * RxBus.
 */
package com.jalvinor.ui.ui.adapter

import android.support.design.widget.BottomSheetDialog
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.bean.ArticleBean
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.ArticleShareHelper
import com.jalvinor.ui.ui.ArticleDetailActivity
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.rx.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ArticleAdapter : BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder>(null) {

    /**
     * Maps the two item-type constants to their layouts. The helper.itemViewType that convert
     * switches on comes from this mapping.
     */
    init {
        //必须在 RecyclerView widget 设置 adapter 之前使用
        this.addItemType(ArticleBean.ARTICLE_TEXT, R.layout.item_article_text_layout)
        this.addItemType(ArticleBean.ARTICLE_VEDIO, R.layout.item_article_vedio_layout)

    }

    override fun convert(helper: BaseViewHolder, item: ArticleBean) {
        // Both layouts must contain titleView, highPiceView, rootLayout and shareView, because
        // these are looked up outside the type switch for every item.
        helper.setText(R.id.titleView, item.title)
        // The high-price badge shows only when title_end is non-empty. TextUtils.isEmpty treats
        // null as empty, so a null title_end also hides it.
        helper.getView<View>(R.id.highPiceView).visibility = if (TextUtils.isEmpty(item.title_end)) View.GONE else View.VISIBLE
        when (helper.itemViewType) {
            ArticleBean.ARTICLE_TEXT //文本
            -> {
                helper.getView<View>(R.id.activeTextView).visibility = if (item.activeType) View.VISIBLE else View.GONE
                helper.setText(R.id.activeTextView, item.activeMoney)
                // The read count adds fake_view_max to view_count, so 120 real reads plus 30 shows
                // 150 before the suffix.
                helper.setText(R.id.moneyshareView, "分享阅读:" + item.money_view_user + "元")
                        .setText(R.id.readTextView, "${item.view_count + item.fake_view_max}条阅读")
                // Text items load the cover through loadRoundImage with argument 2. Video items
                // use plain loadImage.
                GlideUtils.loadRoundImage(mContext, item.cover_picture, helper.getView(R.id.coverPictureView), 2)
                // This sets the final visibility of activeTextView, after the activeType check
                // above. High-price category items go by g_type and all others by a_type, and a
                // value of 0 hides the view.
                val activeTextView = helper.getView<View>(R.id.activeTextView)
                if (item.category_id == ArticleBean.highPrice_TYPE) {
                    activeTextView.visibility = if (item.g_type == 0) View.GONE else View.VISIBLE
                }else {
                    activeTextView.visibility = if (item.a_type == 0) View.GONE else View.VISIBLE
                }
                // The listener returns true only when artice_type_del is at least 100, so the
                // press is consumed only for deletable items. For lower codes the long press is
                // not consumed, so Android still delivers the normal click on release and the
                // detail screen opens.
                helper.getView<View>(R.id.rootLayout).setOnLongClickListener{
                    if (item.artice_type_del >= 100) {
                        // The delete code is passed through unchanged. showDeletDialog treats
                        // exactly 1000 as a collection delete and any other value as a
                        // contribution delete.
                        showDeletDialog(item.article_id, item.artice_type_del)
                    }
                    item.artice_type_del >= 100
                }
            }
            // Video items register no long-press listener, so the delete dialog can only be opened
            // from text items.
            ArticleBean.ARTICLE_VEDIO -> {
                GlideUtils.loadImage(mContext, item.cover_picture, helper.getView(R.id.coverPictureView))
                helper.setText(R.id.readTextView, "${item.view_count + item.fake_view_max}条阅读")
                        .setText(R.id.moneyshareView, "分享阅读:" + item.money_view_user + "元")
            }
        }
        // The listener is replaced on every bind, so a recycled holder opens the detail screen
        // with the current item's id, money and cover.
        helper.getView<View>(R.id.rootLayout).setOnClickListener { ArticleDetailActivity.newInstance(this.mContext, item.article_id, item.money_view_user,item.cover_picture) }
        //分享
        helper.getView<View>(R.id.shareView).setOnClickListener { ArticleShareHelper.instance.shareArticle(item.article_id, mContext) }

    }
    /**
     * Shows a bottom sheet with cancel and delete buttons. The delete request runs on the io
     * scheduler and its result toast is shown on the main thread. Any exception while building or
     * showing the sheet is logged rather than thrown, so a failure simply shows no dialog.
     */
    fun showDeletDialog(articleid: Int, type: Int) {
        try {
            val dialog = BottomSheetDialog(mContext)
            val view = View.inflate(mContext, R.layout.dialog_delete_layout, null)
            dialog.setContentView(view)
            var cancleView = view .findViewById<TextView>(R.id.cancleView)
            var deletedView = view .findViewById<TextView>(R.id.deleteView)
            cancleView.setOnClickListener{dialog.cancel()}
            deletedView.setOnClickListener {
                // Exactly 1000 selects collect_del, which posts LoginStatusBean(100) on success.
                // Every other code uses contribute_del, which posts LoginStatusBean(101).
                if (type == 1000){
                    ApiManager.collect_del(articleid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseObserver<BaseModle>() {
                                override fun onSuccess(o: BaseModle) {
                                    Toast.makeText(mContext,o.msg,Toast.LENGTH_SHORT).show()
                                    RxBus.post(LoginStatusBean(100))
                                }

                                override fun onError(errorType: Int, msg: String?) {
                                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show()
                                }

                            })
                }else{
                    ApiManager.contribute_del(articleid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseObserver<BaseModle>() {
                                override fun onSuccess(o: BaseModle) {
                                    Toast.makeText(mContext,o.msg,Toast.LENGTH_SHORT).show()
                                    RxBus.post(LoginStatusBean(101))
                                }

                                override fun onError(errorType: Int, msg: String?) {
                                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show()
                                }

                            })
                }

                // The sheet closes as soon as the request is subscribed, without waiting for the
                // response. The toast appears later from the observer.
                dialog.cancel()
            }

            dialog.show()
        } catch (e: Exception) {
            LogUtlis.e(e)
        }
    }
}
