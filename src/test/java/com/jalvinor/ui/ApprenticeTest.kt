/*
 * Adds server records that make user 1003 an apprentice of 1001, signs in with the default
 * account, and checks the apprentice list header and rows.
 */
package com.jalvinor.ui

import android.support.v7.widget.RecyclerView
import com.jalvinor.server.StandInServer.obj
import com.jalvinor.server.arr
import com.jalvinor.server.int
import com.jalvinor.server.users
import com.jalvinor.ui.ui.ApprenticeListActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class ApprenticeTest : AppTest() {

    @Test
    fun apprenticesAreListedByIncomeWithTheirRewards() {
        val (me, other) = listOf(1001, 1003).map { id -> users.first { it.int("user_id") == id } }
        // Makes 1003 a first-level apprentice of 1001.
        other.addProperty("first_user_id", "1001")
        // 1003's 500.0 record is expected to show as 400+元 in its row, and 1001's 3.0 record from
        // 1003 as 3.0元.
        other.arr("records").add(obj("type" to 1, "money" to 500.0, "create_time" to "2019-06-05 08:00:00"))
        me.arr("records").add(obj("type" to 3, "money" to 3.0, "from" to 1003, "create_time" to "2019-06-05 09:00:00"))
        signIn()
        val list = start(ApprenticeListActivity::class.java).findViewById<RecyclerView>(R.id.recyclerview)
        // One header row plus two apprentice rows.
        waitFor("the apprentices") { list.childCount == 3 }
        assertEquals(listOf(listOf("头像", "徒弟ID", "手机号", "待发奖励", "已发奖励", "贡献收益"),
                listOf("1003", "138****0003", "已发完", "3.0元", "400+元"),
                listOf("1002", "138****0002", "1.5元", "1.5元", "12.30元")), (0..2).map { texts(list.getChildAt(it)) })
    }
}
