/*
 * Requests customer contact settings once and passes them to CustomerView as separate values. The
 * request runs on the io scheduler, results arrive on the Android main thread, and nothing is
 * delivered while isViewAttached is false.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.CustomerModle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface CustomerContract {


    interface CustomerView : BaseMvpView {
        fun callBackCustomer(qqKey: String?, wcKey: String?, businessKey: String?, qqtype: Int, wechat_url: String)
    }


    class CustomerPresenter(private val v: CustomerView) : BaseMvpPresenter(v) {

        fun requestCustomer() {
            ApiManager.getCustomer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<CustomerModle>() {
                    override fun onSuccess(o: CustomerModle) {
                        if (isViewAttached) {
                            // hideLoading is called only on success; the error branch calls
                            // showErr alone.
                            v.hideLoading()
                            // Field mapping into the view: key becomes qqKey, wechat becomes wcKey
                            // and qqsw becomes businessKey, while qqtype and wechat_url keep their
                            // names.
                            v.callBackCustomer(o.key, o.wechat, o.qqsw, o.qqtype,o.wechat_url)
                        }
                    }

                    override fun onError(errorType: Int, msg: String?) {
                        if (isViewAttached) {
                            v.showErr(errorType, msg)
                        }
                    }
                })
        }
    }
}
