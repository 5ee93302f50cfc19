/*
 * Shows a search screen whose text field drives a child article list. initViews wires a clear
 * icon, the Enter key and the list; doSearch then closes the keyboard, trims the typed word and
 * hands it to that list. A hasSearch flag is cleared by each search and set again by a timer three
 * seconds later, so Enter presses in between are dropped. Callers open the screen through
 * newInstance, where a TYPE extra of 1 selects the list's MY_SEARCH mode and any other value
 * selects SEARCH.
 */
package com.jalvinor.ui.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.jalvinor.base.BaseActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.fragment.ArticleFragment
import com.jalvinor.utils.app.InputManagerUtils
import com.jalvinor.utils.log.LogUtlis
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_article_search.*
import java.util.concurrent.TimeUnit

/**
 *文章搜索界面
 */
class ArticleSearchActivity : BaseActivity<Void>() {

    private lateinit var mWord: String

    // 搜索
    private lateinit var searchFragment: ArticleFragment

    private var hasSearch: Boolean = true


    override fun initContentView(): Int {
        return R.layout.activity_article_search
    }

    override fun initPresenter(): Void?  = null

    override  fun initViews() {
        toolbar.title = ""
        initToorBar(toolbar)

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while the field holds at least one character, so a
                // null or empty text hides it.
                searchImageView.visibility = if (s != null && s.length > 0) VISIBLE else GONE
            }
        });

        searchImageView.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this icon again.
            searchEditText.setText("")
            searchEditText.hint = getString(R.string.search_hing)
        }

        searchEditText.setOnKeyListener(object : View.OnKeyListener{
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Checking ACTION_DOWN gives one search per Enter press instead of one for the
                // down event and one for the up event.
                if (event.action == ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    LogUtlis.d("doSearch()")
                    doSearch()
                }
                // Returning false leaves the key unconsumed, so the field still gets its default
                // Enter handling.
                return false
            }
        })

        //初始化查询界面
        searchFragment =   if(intent.getIntExtra("TYPE",0) == 1) ArticleFragment.newInstance("MY_SEARCH") else ArticleFragment.newInstance("SEARCH")
        // The list is added once here, so doSearch can only run after this transaction has placed
        // searchFragment.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.framelayout, searchFragment)
            commit()
        }
    }

    override  fun initData() {}


    @SuppressLint("CheckResult")
    private fun doSearch() {
        if (!hasSearch){
            return
        }
        // The timer starts before the search runs, so the gate reopens three seconds after this
        // press; its callback runs on the timer's thread.
        Observable.timer(3, TimeUnit.SECONDS).subscribe(object : Consumer<Long> {
            override fun accept(t: Long) {
               hasSearch = true
            }
        })
        //关闭键盘
        InputManagerUtils.closeKeybord(searchEditText,this)
        // The text is trimmed, so "  kotlin " searches for "kotlin", and a blank field still
        // searches with an empty word.
        mWord = searchEditText.text.toString().trim()
        LogUtlis.d("开始搜索："+mWord)

        searchFragment.searchData(mWord)

        hasSearch = false
        }

    companion object {
        fun newInstance(context: Context?){
            // Type 0 opens the list in SEARCH mode.
            newInstance(context,0)
        }

        fun newInstance(context: Context?,type:Int) {
            // A null context starts nothing.
            context?.let {
                val intent = Intent(context, ArticleSearchActivity::class.java)
                intent.putExtra("TYPE",type)
                context.startActivity(intent)
            }
        }
    }

}
