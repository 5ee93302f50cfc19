/*
 * Binds each short video page. Every bind fires an article-detail request on the io scheduler and
 * handles the reply on the main thread. On success, the returned frame_url is handed to the
 * SmallVedioPlay view. The cover, title and share click are set right away, while the request is
 * still in flight.
 */
package com.jalvinor.ui.vedio

import android.view.View
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ArticleDetailModle
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.ArticleShareHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SmallVedioDetailAdapter : BaseQuickAdapter<SmallVedioBean, BaseViewHolder>(R.layout.small_vedio_layout){
    override fun convert(helper: BaseViewHolder, item: SmallVedioBean?) {
        var view = helper.getView<SmallVedioPlay>(R.id.samllVedioPlay)
        ApiManager.articledetail(item?.vedio_id!!).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :BaseObserver<ArticleDetailModle>(){
            override fun onError(errorType: Int, msg: String?) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(o: ArticleDetailModle) {
                // The reply arrives asynchronously, so a late response must not overwrite a holder
                // that now shows a different bean.
                if (getItem(helper.adapterPosition) != item) return //已复用给别的视频
                view.setUp(o.data?.frame_url,"",0)
                // Only the page at adapter position 0 starts playing by itself; other pages are
                // just set up.
                if (helper.adapterPosition == 0){
                    view.startVideo()
                }
            }

        })
        GlideUtils.loadImage(mContext,item?.vedio_picture!!,view.thumbImageView)
        helper.setText(R.id.vedioTitelView,item?.vedio_title)
        helper.getView<View>(R.id.shareImageView).setOnClickListener {
            ArticleShareHelper.instance.shareArticle(item?.vedio_id!!,mContext)
        }
    }
}
