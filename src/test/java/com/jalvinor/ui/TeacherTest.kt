/*
 * Binds an inviter on TeacherActivity as user 1001. An empty id is refused at once. The user's own
 * id is refused after a wait, and the screen stays open. 1003 is accepted, which closes the screen
 * and writes first_user_id on the server.
 */
package com.jalvinor.ui

import com.jalvinor.server.str
import com.jalvinor.ui.ui.TeacherActivity
import kotlinx.android.synthetic.main.activity_teacher.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TeacherTest : AccountScreensTest() {

    @Test
    fun inviterIsBoundAndAnEmptyOrRefusedIdKeepsTheScreen() {
        signIn()
        val teacher = start(TeacherActivity::class.java)
        teacher.submitButton.performClick()
        assertEquals("请输入邀请人ID", toast())
        teacher.inputView.setText("1001")
        teacher.submitButton.performClick()
        waitFor("the refusal") { toast() == "不能绑定自己" }
        assertFalse(teacher.isFinishing)
        teacher.inputView.setText("1003")
        teacher.submitButton.performClick()
        waitFor("the binding") { toast() == "绑定成功" }
        assertTrue(teacher.isFinishing)
        assertEquals("1003", user(1001).str("first_user_id"))
    }
}
