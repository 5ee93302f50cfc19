/*
 * Hosts one SeniorityFragment under a toolbar: initViews sets up the toolbar, then initData
 * creates the fragment and adds it to the framelayout container.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.SeniorityFragment

class Seniority2Activity: BaseActivity<Nothing>() {

    override fun initContentView(): Int {

        return R.layout.activity_seniority2

    }

    override fun initViews() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        initToorBar(toolbar)

    }
    /**
     * Assigned only in initData; as lateinit, reading it before initData runs throws.
     */
    private lateinit var fragment:SeniorityFragment

    override fun initData() {

        fragment = SeniorityFragment.newInstance()

        supportFragmentManager.beginTransaction()
                .add(R.id.framelayout, fragment)
                .commit()

    }

    override fun initPresenter() = null

    companion object {

        fun newInstance(context: Context?) {

            // A null context makes the launch a silent no-op.
            if (context == null) return

            context.startActivity(Intent(context, Seniority2Activity::class.java))

        }
    }
}
