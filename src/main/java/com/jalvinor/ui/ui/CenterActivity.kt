/*
 * Shows a list of AdConfigModle.ListBean entries in a RecyclerView. A caller opens the screen
 * through newInstance with eight optional strings, which travel as intent extras under fixed keys.
 * initData reads the same keys back and hands them, in the same order, to the presenter's
 * executeActivity. The presenter answers through showActivityList, which fills the adapter and
 * toggles the empty-state text.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View

import com.jalvinor.base.BaseActivity
import com.jalvinor.presenter.constract.ActivityContract
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.adapter.ActivityAdapter
import com.jalvinor.utils.log.LogUtlis
import kotlinx.android.synthetic.main.activity_center.*

class CenterActivity : BaseActivity<ActivityContract.ActivityPresenter>(),ActivityContract.ActivityView{

    companion object {
        /**
         * Any argument may be null. A null is stored as a null extra, which getStringExtra in
         * initData returns as null, the same as for an absent key. The key strings here must match
         * the ones read in initData exactly.
         */
        fun newInstance(context: Context,activity_type: String?,progress_type: String?,transmit_type: String?,pachira_macrocarpa_type: String?
                        ,activity_msg: String?,progress_msg: String?,transmit_msg: String?,pachira_msg: String?){
            var intent =Intent(context,CenterActivity::class.java)
            intent.putExtra("activity_type",activity_type)
            intent.putExtra("progress_type",progress_type)
            intent.putExtra("transmit_type",transmit_type)
            intent.putExtra("pachira_macrocarpa_type",pachira_macrocarpa_type)
            intent.putExtra("activity_msg",activity_msg)
            intent.putExtra("progress_msg",progress_msg)
            intent.putExtra("transmit_msg",transmit_msg)
            intent.putExtra("pachira_msg",pachira_msg)
            context.startActivity(intent)
        }
    }
    // This field is lateinit and is only set in initViews. If showActivityList runs before that,
    // reading the field throws UninitializedPropertyAccessException.
    private lateinit var activityAdapter : ActivityAdapter

    override fun initContentView(): Int {
        return R.layout.activity_center
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)

        activityAdapter = ActivityAdapter()
        recyclerview.setHasFixedSize(true)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = activityAdapter
    }

    override fun initPresenter(): ActivityContract.ActivityPresenter? {
        return ActivityContract.ActivityPresenter(this)
    }

    override fun initData() {
        mPresenter?.executeActivity(intent.getStringExtra("activity_type"),intent.getStringExtra("progress_type")
                ,intent.getStringExtra("transmit_type"),intent.getStringExtra("pachira_macrocarpa_type")
                ,intent.getStringExtra("activity_msg"),intent.getStringExtra("progress_msg")
                ,intent.getStringExtra("transmit_msg"),intent.getStringExtra("pachira_msg"))
    }

    override fun showActivityList(list: List<AdConfigModle.ListBean>?) {
        activityAdapter.setNewData(list)
        LogUtlis.d("活动问题list："+list?.size)
        // The empty-state text appears only for a non-null empty list. A null list also hides it,
        // which leaves the list blank with no message.
        if (list != null && list.size ==0){
            null_tv.visibility = View.VISIBLE
        }else{
            null_tv.visibility = View.GONE
        }
    }


}
