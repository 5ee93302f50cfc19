/*
 * Lets the user pick a withdrawal amount from a grid of preset amounts and submit it through
 * WithDrawPresenter, together with a withdrawal type and a voucher id. initData requests
 * money_view, and showData fills in the balances, the default type and amount, and the grid. Both
 * the grid click listener and showData compare the chosen amount with the balance to enable or
 * disable the submit button. The voucher id and title arrive as intent extras, on launch or
 * through onNewIntent. Presenter results come back as dialogs.
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.dialog.DialogCallBack
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.presenter.constract.WithDrawContract
import com.jalvinor.presenter.modle.IncomeModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.WithDrawAdapter
import com.jalvinor.utils.log.LogUtlis
import kotlinx.android.synthetic.main.activity_with_draw.*

class WithDrawActivity : BaseActivity<WithDrawContract.WithDrawPresenter>(), WithDrawContract.WithDrawView {
    // Withdrawal type taken from the first entry of modle.list. It is sent with every doWithDraw
    // call.
    private var type = 0
    private var money = 0.0
    // Available balance from profit_balance. The selected amount is checked against it.
    private var allMoney = 0.0
    // Stays 0 when no voucher was passed in.
    private var my_voucherid = 0
    private var voucheridTitle = ""
    private var mAdapter : WithDrawAdapter? = null
    override fun initContentView() = R.layout.activity_with_draw

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        findViewById<Toolbar>(R.id.toolbar).apply { initToorBar(this) }
        mAdapter = WithDrawAdapter()
        recyclerview.layoutManager = GridLayoutManager(this, 3)
        recyclerview.adapter = mAdapter
        // Stores the tapped amount and hands it to the adapter so the grid can redraw its
        // selection. It then re-checks the balance: with a balance of 8.0, tapping 10.0 disables
        // the button.
        mAdapter?.setOnItemClickListener { adapter, view, i ->
            money = mAdapter?.getItem(i)!!
            mAdapter?.money = money
            withdrawMoneyView.text = "$money" + "元"
            mAdapter?.notifyDataSetChanged()
            if (allMoney < money) {
                submitButton.text = "余额不足"
                submitButton.isEnabled = false
            } else {
                submitButton.text = "立即提现"
                submitButton.isEnabled = true
            }
        }
        submitButton.setOnClickListener {
            // Before showData has run, this sends amount 0.0 and type 0.
            mPresenter?.doWithDraw(money, type, my_voucherid)
        }
        withdrawBillView.setOnClickListener { WithDrawBillActivity.newInstance(this@WithDrawActivity) }
        cardLayout.setOnClickListener { MyCardActivity.newInstance(this@WithDrawActivity) }
        // The voucher row is shown only when GlobalConfig.cashCoupon is set.
        cardLayout.visibility = if (GlobalConfig.cashCoupon) View.VISIBLE else View.GONE
        // Tapping the amount row toggles the preset grid between shown and hidden.
        withdrawmoneyLayout.setOnClickListener { recyclerview.visibility = if (recyclerview.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
    }

    override fun initPresenter() = WithDrawContract.WithDrawPresenter(this)

    override fun initData() {
        my_voucherid = intent.getIntExtra("MY_VOUCHERID", 0)
        voucheridTitle = intent.getStringExtra("TITLE").toString()
        cardTitleView.text = voucheridTitle
        mPresenter?.money_view()
    }

    // Refreshes the voucher id and title from an intent delivered to an existing instance. It does
    // not request money_view again.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        my_voucherid = intent.getIntExtra("MY_VOUCHERID", 0)
        voucheridTitle = intent.getStringExtra("TITLE").toString()
        cardTitleView.text = voucheridTitle
    }

    companion object {
        fun newInstance(context: Context) {
            // Opens the screen with no voucher (id 0) and a placeholder title.
            newInstance(context, 0, "请选择现金券")
        }

        fun newInstance(act: Context, my_voucherid: Int, title: String?) {
            val intent = Intent(act, WithDrawActivity::class.java).apply {
                putExtra("MY_VOUCHERID", my_voucherid)
                putExtra("TITLE", title)
            }
            act.startActivity(intent)
        }
    }

    // Takes the first entries of list and typelist as defaults, so both must be non-null and
    // non-empty.
    @SuppressLint("SetTextI18n")
    override fun showData(modle: IncomeModle) {
        type = modle.list!![0].value
        withdrawTypeView.text = modle.list!![0].title
        money = modle.typelist!![0]
        withdrawMoneyView.text = "$money" + "元"
        allMoney = modle.profit_balance
        balanceView.text = allMoney.toString()
        dayEarningView.text = "${modle.all_money}"
        totalEarningView.text = "${modle.profit_total}"
        // Renders modle.msg as HTML with no base URL.
        webView.loadDataWithBaseURL(null, modle.msg.toString(), "text/html", "utf-8", null)
        mAdapter?.money = money
        mAdapter?.setNewData(modle.typelist)
        if (allMoney < money) {
            submitButton.text = "余额不足"
            submitButton.isEnabled = false
        } else {
            submitButton.text = "立即提现"
            submitButton.isEnabled = true
        }

        // When wechat_subscribe is 0, a withdrawal with the default amount, type and voucher is
        // requested at once, without a tap on submit.
        if (modle.wechat_subscribe == 0) {
            mPresenter?.doWithDraw(money,type,my_voucherid)
        }
    }

    override fun showWithDrawError(msg: String?) {
        DialogHelper.showDialog(this, "", msg, getString(R.string.dialog_positive), "", false, object : DialogCallBack {
            override fun cancle() {}
            override fun onNext() {}
        })
    }

    override fun showWithdDrawSuccess(msg: String?) {
        DialogHelper.showDialog(this, "", msg, getString(R.string.dialog_positive), "", false, object : DialogCallBack {
            override fun cancle() {}
            override fun onNext() {}
        })
    }

    /**
     * 提示绑定微信，确认后发起微信登录
     */
    override fun gotoBindWC(msg: String?, url: String?, content: String?) {
        // No dialog is shown when url is empty. Confirming starts WeChat login through
        // LoginHelper, and an exception raised while showing the dialog is only logged.
        if (!TextUtils.isEmpty(url)){
            try {
                DialogHelper.showDialog(this, "", msg, getString(R.string.dialog_positive), getString(R.string.dialog_cancle), false, object : DialogCallBack {
                    override fun onNext() {
                        LoginHelper.instances.wxLogin()
                    }
                    override fun cancle() {

                    }
                })
            }catch (e:Exception){
                LogUtlis.e(e)
            }
        }
    }
}
