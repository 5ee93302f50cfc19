/*
 * Shows a help page chosen by the TYPE extra. The toolbar title and the ProblemFragment both read
 * that value, defaulting to 1.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.ProblemFragment
import kotlinx.android.synthetic.main.activity_problem.*

class ProblemActivity : BaseActivity<Nothing>() {

    override fun initContentView() = R.layout.activity_problem

    override fun initViews() {
        // TYPE 2 gives the title 收徒说明. Any other value, including a missing extra, gives 会员指南.
        toolbar.title = if (intent.getIntExtra("TYPE", 1) == 2) "收徒说明" else "会员指南"
        initToorBar(toolbar)
    }

    override fun initData() {
        supportFragmentManager.beginTransaction()
                .add(R.id.framelayout, ProblemFragment.newInstance(intent.getIntExtra("TYPE", 1)))
                .commit()
    }

    override fun initPresenter() = null

    companion object {
        fun newInstance(context: Context, type: Int) {
            context.startActivity(Intent(context, ProblemActivity::class.java).putExtra("TYPE", type))
        }
    }
}
