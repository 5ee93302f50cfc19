/*
 * Hosts an ArticleFragment, created with the "COLLOCT" argument, inside R.id.framelayout under a
 * toolbar set up by initToorBar. The screen has no presenter of its own, because initPresenter
 * returns null for the Void type parameter.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar

import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.ArticleFragment

class ColloctListActivity : BaseActivity<Void>(){

    companion object {
        fun newInstance(context: Context?){
            // A null context turns the call into a silent no-op.
            if (context == null)
                return
            context.startActivity(Intent(context,ColloctListActivity::class.java))
        }
    }

    private lateinit var articleFragment:ArticleFragment

    override fun initContentView(): Int {
        return R.layout.activity_colloct_list
    }

    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)
    }

    override fun initData() {
        articleFragment = ArticleFragment.newInstance("COLLOCT")
        val fm = supportFragmentManager
        fm.beginTransaction().add(R.id.framelayout,articleFragment).commit()
    }

    override fun initPresenter(): Void? {
       return null
    }


}
