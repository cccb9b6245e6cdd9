/*
 * Robolectric tests of the account flows: login, register, password reset, the Mine screen,
 * nickname and avatar editing, and logout. They drive screens by typing into fields and clicking
 * views. They then check toasts, started intents, results, the phone held in EPreference and rows
 * read back through UserDao. The tests rely on an account 17812345678 with password 123456 already
 * being in the user table.
 */
package com.example.heijingguxun

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.ui.activity.HAboutUsActivity
import com.example.heijingguxun.ui.activity.LoginActivity
import com.example.heijingguxun.ui.fragment.BtFeedbackFragment
import com.example.heijingguxun.ui.fragment.BtMineFragment
import com.example.heijingguxun.ui.fragment.BtRegisterFragment
import com.example.heijingguxun.ui.fragment.BtResetPwdFragment
import com.example.heijingguxun.ui.fragment.BtUserInfoFragment
import com.example.heijingguxun.utils.EPreference
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.songbai.apparms.widget.IconTextRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {
    /**
     * Because this is a getter, the DAO is looked up again at each use rather than once when the
     * test object is built.
     */
    private val users get() = UserDatabase.getInstanceAllowMain(app).getUserDao()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    private fun LoginActivity.logInWith(account: String, password: String) {
        type(R.id.account, account); type(R.id.password, password); click(R.id.next)
    }

    /**
     * Reads the row's second child as its text; the cast throws if that child is not a TextView.
     */
    private val IconTextRow.subText get() = (getChildAt(1) as TextView).text.toString()

    @Test
    fun loginNextNeedsAccountOverTenCharsAndPassword() {
        val login = start<LoginActivity>()
        val next = login.findViewById<TextView>(R.id.next)
        assertFalse(next.isEnabled)
        // Each case gives an account, a password and the expected button state. A 10-digit account
        // stays disabled even with a password, and a blank or empty password keeps the button
        // disabled; an 11-digit account with password 1 enables it. The message names the failing
        // pair.
        listOf(Triple("1781234567", "123456", false), Triple("17812345678", "   ", false),
            Triple("17812345678", "", false), Triple("17812345678", "1", true)).forEach { (account, pwd, enabled) ->
            login.type(R.id.account, account); login.type(R.id.password, pwd)
            assertEquals("$account/$pwd", enabled, next.isEnabled)
        }
    }

    @Test
    fun loginWithSeededAccountStoresPhoneAndFinishes() {
        val login = start<LoginActivity>()
        login.logInWith("17812345678", "123456")
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("17812345678", EPreference.get().phone)
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginRejectsWrongPasswordAndUnknownAccount() {
        val login = start<LoginActivity>()
        login.logInWith("17812345678", "654321")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        // A wrong password and an unstored account show different toasts, and neither one saves a
        // phone or closes the screen.
        login.logInWith("13900000000", "123456")
        assertEquals("尚未注册", ShadowToast.getTextOfLatestToast())
        assertEquals("", EPreference.get().phone)
        assertFalse(login.isFinishing)
    }

    @Test
    fun registerAndForgotOpenUniqueScreensAndSuccessFinishesLogin() {
        val login = start<LoginActivity>()
        // Both buttons start UniqueActivity for a result with code 12312, naming the fragment in
        // the frag extra. The intents are kept so that results can be delivered back to them.
        val requests = listOf(R.id.register to BtRegisterFragment::class.java, R.id.forgetPsd to BtResetPwdFragment::class.java).map { (id, frag) ->
            login.click(id)
            val started = shadowOf(login).nextStartedActivityForResult
            assertEquals(12312, started.requestCode)
            assertEquals(UniqueActivity::class.java.name, started.intent.component!!.className)
            assertEquals(frag.name, started.intent.getStringExtra("frag"))
            started.intent
        }
        // A cancelled reset leaves login open, while result code 12313 with success true from the
        // register screen finishes it.
        shadowOf(login).receiveResult(requests[1], Activity.RESULT_CANCELED, Intent())
        assertFalse(login.isFinishing)
        shadowOf(login).receiveResult(requests[0], 12313, Intent().putExtra("success", true))
        assertTrue(login.isFinishing)
    }

    @Test
    fun registerStoresUserAndPhoneAndReturnsSuccess() {
        val screen = startUnique(BtRegisterFragment::class.java)
        screen.type(R.id.account, "13912345678"); screen.type(R.id.password, "abcdef")
        assertTrue(screen.findViewById<TextView>(R.id.next).isEnabled)
        screen.click(R.id.next)
        assertEquals("abcdef", users.getUserByPhone("13912345678")!!.pwd)
        assertEquals("13912345678", EPreference.get().phone)
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("success", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun resetPasswordNeedsTwoEqualPasswordsOverFiveChars() {
        logIn()
        val screen = startUnique(BtResetPwdFragment::class.java)
        screen.type(R.id.account, "17812345678")
        // Two rejected cases: matching passwords of only five characters, and six-character
        // passwords that differ. Each shows the same error toast and leaves the stored password
        // 123456 unchanged.
        listOf("12345" to "12345", "abcdef" to "abcdeg").forEach { (p1, p2) ->
            screen.type(R.id.newPassword, p1); screen.type(R.id.confirmPwd, p2); screen.click(R.id.next)
            assertEquals("请正确填写信息", ShadowToast.getTextOfLatestToast())
            assertEquals("123456", users.getUserByPhone("17812345678")!!.pwd)
            assertFalse(screen.isFinishing)
        }
        screen.type(R.id.newPassword, "abcdef"); screen.type(R.id.confirmPwd, "abcdef"); screen.click(R.id.next)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("abcdef", users.getUserByPhone("17812345678")!!.pwd)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun mineLoggedOutAsksToLogInFromEveryRow() {
        val mine = startUnique(BtMineFragment::class.java)
        assertEquals("用户请登录", mine.findViewById<TextView>(R.id.user_name).text.toString())
        // Robolectric's nextStartedActivity removes the intent it returns, so each assertion
        // checks only the activity started by that click.
        listOf(R.id.user_name, R.id.mine_image, R.id.myClear, R.id.myFeedback, R.id.myShare, R.id.myAboutUs).forEach {
            mine.click(it)
            assertEquals(LoginActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun mineLoggedInShowsNameAndOpensItsScreens() {
        logIn(name = "股民小王")
        val mine = startUnique(BtMineFragment::class.java)
        assertEquals("股民小王", mine.findViewById<TextView>(R.id.user_name).text.toString())
        fun next() = shadowOf(mine).nextStartedActivity
        mine.click(R.id.user_name)
        assertEquals(BtUserInfoFragment::class.java.name, next().getStringExtra("frag"))
        mine.click(R.id.myFeedback)
        assertEquals(BtFeedbackFragment::class.java.name, next().getStringExtra("frag"))
        mine.click(R.id.myAboutUs)
        assertEquals(HAboutUsActivity::class.java.name, next().component!!.className)
        mine.click(R.id.myShare)
        // Share opens a system chooser, while clear shows a toast instead of starting an activity.
        assertEquals(Intent.ACTION_CHOOSER, next().action)
        mine.click(R.id.myClear)
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nickDialogNeedsTextAndSavesTrimmedName() {
        logIn(name = "股民小王")
        val screen = startUnique(BtUserInfoFragment::class.java)
        val row = screen.findViewById<IconTextRow>(R.id.nick)
        assertEquals("股民小王", row.subText)
        row.performClick()
        // Runs pending main-looper tasks so that the dialog opened by the click exists before it
        // is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val confirm = dialog.findViewById<TextView>(R.id.confirm)
        val nick = dialog.findViewById<EditText>(R.id.nick)
        assertFalse(confirm.isEnabled)
        // Whitespace-only input keeps confirm disabled. Padded text enables it and is saved
        // trimmed, both in the database and on the row, and the dialog then closes.
        nick.setText("   ")
        assertFalse(confirm.isEnabled)
        nick.setText("  老韭菜 ")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        assertEquals("老韭菜", users.getUserByPhone("17812345678")!!.name)
        assertEquals("老韭菜", row.subText)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun avatarPickedInSelectorBecomesTheAvatar() {
        logIn()
        val screen = startUnique(BtUserInfoFragment::class.java)
        allowPictureSelector()
        screen.click(R.id.avatarItem)
        // Choosing the first entry of the alert dialog must start PictureSelectorActivity for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(0)
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(PictureSelectorActivity::class.java.name, request.component!!.className)
        val picked = LocalMedia().apply { path = "/sdcard/DCIM/me.jpg" }
        // Delivers a picked image as the selector's result; its path becomes the stored avatar of
        // the logged-in user.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        assertEquals("/sdcard/DCIM/me.jpg", users.getUserByPhone("17812345678")!!.avatar)
    }

    @Test
    fun logoutClearsPhoneAndFinishes() {
        logIn()
        val screen = startUnique(BtUserInfoFragment::class.java)
        screen.click(R.id.logout)
        // An empty phone is the same value that the failed-login test expects when nobody is
        // logged in.
        assertEquals("", EPreference.get().phone)
        assertTrue(screen.isFinishing)
    }
}
