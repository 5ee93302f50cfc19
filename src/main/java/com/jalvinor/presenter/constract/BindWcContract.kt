/*
 * Declares a view with no methods of its own and a presenter that adds nothing to
 * BaseMvpPresenter.
 */
package com.jalvinor.presenter.constract

import com.jalvinor.base.mvp.BaseMvpPresenter
import com.jalvinor.base.mvp.BaseMvpView

interface BindWcContract {
    interface BindWcView : BaseMvpView {

    }

    class BindWcPresenter(private val v: BindWcView) : BaseMvpPresenter(v)
}
