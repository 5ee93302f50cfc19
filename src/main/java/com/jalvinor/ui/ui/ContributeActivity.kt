/*
 * Hosts an ArticleFragment, created with the "CONTRIBUTE" argument, in R.id.framelayout and adds
 * two entry points. publishView opens PublishActivity, and searchView opens ArticleSearchActivity
 * with the argument 1. No presenter is used, because initPresenter returns null for the Void type
 * parameter.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.ArticleFragment
import kotlinx.android.synthetic.main.activity_contribute.*

class ContributeActivity : BaseActivity<Void>(){

    companion object {
        fun newInstance(context: Context?){
            // A null context returns without starting anything.
            if (context == null)
                return
            context.startActivity(Intent(context,ContributeActivity::class.java))
        }
    }

    private lateinit var articleFragment:ArticleFragment

    override fun initContentView(): Int {
        return R.layout.activity_contribute
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)

        publishView.setOnClickListener {
            PublishActivity.newInstance(this)
        }

        searchView.setOnClickListener {
            ArticleSearchActivity.newInstance(this,1)
        }
    }

    override fun initData() {
        articleFragment = ArticleFragment.newInstance("CONTRIBUTE")
        val fm = supportFragmentManager
        // The fragment is added rather than replaced, and no other code in this class touches that
        // container.
        fm.beginTransaction().add(R.id.framelayout,articleFragment).commit()
    }

    override fun initPresenter(): Void? {
       return null
    }


}
