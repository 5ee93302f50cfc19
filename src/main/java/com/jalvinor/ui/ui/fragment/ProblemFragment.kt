/*
 * List of UserItemBean entries selected by an integer type passed through the arguments bundle.
 * newInstance stores the type under "TYPE", initData reads it back and requests data, and each
 * presenter result goes through clearData1 and then setData.
 */
package com.jalvinor.ui.ui.fragment

import android.os.Bundle
import com.jalvinor.base.BaseRecyclerViewFragment
import com.jalvinor.presenter.constract.ProblemContract
import com.jalvinor.presenter.modle.bean.UserItemBean
import com.jalvinor.ui.ui.adapter.UserItemAdapter

class ProblemFragment : BaseRecyclerViewFragment<ProblemContract.ProblemPresenter,
        UserItemBean, UserItemAdapter>(), ProblemContract.ProblemView {
    companion object {
        fun newInstance(type : Int): ProblemFragment {
            val fragment = ProblemFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mType : Int? = 0

    override fun initAdapter(): UserItemAdapter = UserItemAdapter()

    override fun initPresenter() : ProblemContract.ProblemPresenter? =
            ProblemContract.ProblemPresenter(this)

    override fun initData() {
        val bundle = arguments
        // The default 1 applies when the key is absent; with no arguments bundle at all, mType
        // becomes null.
        mType = bundle?.getInt("TYPE",1)
        requestData()
    }

    override fun requestData() {
        // A null type also falls back to 1, so the presenter always receives a number.
        mPresenter?.dynamics(mType?:1)
    }

    override fun showData(list: List<UserItemBean>?) {
        clearData1()
        setData(list)
    }
}
