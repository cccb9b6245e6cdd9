/*
 * Exercises the forum screens, which all run in UniqueActivity with a fragment named by the "frag"
 * extra. Posts and comments live in two Room databases that the tests read and write directly, and
 * comments point at a post through its discuss id. Several screens read the login state or the
 * network only when they resume. Those tests therefore change preferences or connectivity and then
 * run pause() and resume() on the controller to see the screen react.
 */
package com.example.heijingguxun

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.CommitData
import com.example.heijingguxun.model.CommitDatabase
import com.example.heijingguxun.model.DiscussData
import com.example.heijingguxun.model.DiscussDatabase
import com.example.heijingguxun.ui.activity.LoginActivity
import com.example.heijingguxun.ui.fragment.BtMyPostFragment
import com.example.heijingguxun.ui.fragment.BtPostDetailFragment
import com.example.heijingguxun.ui.fragment.BtPublishCommit
import com.example.heijingguxun.ui.fragment.BtPublishPost
import com.example.heijingguxun.ui.fragment.BtTalkFragment
import com.example.heijingguxun.utils.EPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

class ForumTest : AppTest() {
    private val discussDao get() = DiscussDatabase.getInstanceAllowMain(app).getDiscussDao()
    private val commitDao get() = CommitDatabase.getInstanceAllowMain(app).getCommitDao()

    /**
     * Stored posts pass a null id. Posts opened only in the detail screen pass a fixed id such as
     * 7, so comments can be attached to them by discuss id.
     */
    private fun post(id: Int?, phone: String, nick: String, content: String) =
        DiscussData(id, phone, "", nick, "2019-06-01", content)

    /** The title bar's right view, found by its text. */
    private fun Activity.titleRight(text: String): TextView {
        val bar = findViewById<android.view.ViewGroup>(R.id.titleBar)
        // single fails the test if no TextView in the title bar has that text, or if more than one
        // does.
        return (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<TextView>().single { it.text == text }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun Intent.frag() = getStringExtra("frag")

    /**
     * Casting to Parcelable makes the call resolve to the Parcelable overload of putExtra, which
     * the assertions read back with getParcelableExtra.
     */
    private fun detailIntent(data: DiscussData) = uniqueIntent(BtPostDetailFragment::class.java).putExtra("data", data as Parcelable)

    @Test
    fun forumListsBuiltInThenStoredPostsAndATapOpensTheDetail() {
        discussDao.insert(post(null, "13900000000", "老股民", "今天涨停了"))
        val forum = startUnique(BtTalkFragment::class.java)
        // The test expects 7 rows: six built-in posts first, then the one stored post. So row 0 is
        // built-in and row 6 is the post inserted above.
        assertEquals(7, forum.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(forum.visible(R.id.recyclerView))
        assertEquals("最爱萝莉", forum.row(0).text(R.id.nick))
        assertEquals("萌新入坑，有没有大佬带飞？", forum.row(0).text(R.id.content))
        assertEquals("老股民", forum.row(6).text(R.id.nick))
        assertEquals("今天涨停了", forum.row(6).text(R.id.content))

        // Tapping the stored row passes that DiscussData itself as the "data" extra of the detail
        // launch.
        forum.row(6).performClick()
        val intent = shadowOf(forum).nextStartedActivity
        assertEquals(BtPostDetailFragment::class.java.name, intent.frag())
        assertEquals("今天涨停了", intent.getParcelableExtra<DiscussData>("data")!!.content)
    }

    @Test
    fun forumOpenedOfflineShowsTheListOnceResumedOnline() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored. A null active network makes the
        // screen start offline and show its empty view.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val controller = Robolectric.buildActivity(UniqueActivity::class.java, uniqueIntent(BtTalkFragment::class.java)).setup()
        val forum = controller.get()
        assertTrue(forum.visible(R.id.emptyView))

        shadowOf(connectivity).setActiveNetworkInfo(network)
        // Pause and resume make the fragment check again. With the network back, the test expects
        // the list shown and the empty view hidden.
        controller.pause().resume()
        assertTrue(forum.visible(R.id.recyclerView))
        assertFalse(forum.visible(R.id.emptyView))
    }

    @Test
    fun publishButtonShowsOnlyWhenLoggedInAndOpensThePublishForm() {
        val controller = Robolectric.buildActivity(UniqueActivity::class.java, uniqueIntent(BtTalkFragment::class.java)).setup()
        val forum = controller.get()
        val publish = forum.titleRight("发帖")
        // No phone is in the preferences yet, so the publish button starts hidden.
        assertEquals(View.GONE, publish.visibility)

        logIn()
        // logIn() comes after the screen has started, so the button only appears once a resume
        // re-reads the login.
        controller.pause().resume()
        assertEquals(View.VISIBLE, publish.visibility)
        publish.performClick()
        assertEquals(BtPublishPost::class.java.name, shadowOf(forum).nextStartedActivity.frag())
    }

    @Test
    fun publishingAPostNeedsTitleAndContentAndSavesItForTheUser() {
        val user = logIn()
        val form = startUnique(BtPublishPost::class.java)
        val title = form.findViewById<EditText>(R.id.text_title)
        val content = form.findViewById<EditText>(R.id.content)
        val publish = form.titleRight("发布")

        // The first click has a title but no content. The second has a title of only a space, plus
        // content. Both are expected to save nothing, so a blank title counts as missing.
        title.setText("标题")
        publish.performClick()
        title.setText(" ")
        content.setText("大盘怎么看？")
        publish.performClick()
        assertTrue(discussDao.getAllUsers().isEmpty())
        assertFalse(form.isFinishing)

        title.setText("标题")
        publish.performClick()
        // single also proves that the two rejected clicks stored nothing.
        val saved = discussDao.getAllUsers().single()
        assertEquals(user.phone, saved.phone)
        assertEquals(user.name, saved.nick)
        assertEquals(user.avatar, saved.avatar)
        // The time saved is today's date as yyyy-MM-dd, so the expected value is built at run
        // time.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), saved.time)
        // The title and the body are stored as one content string joined by a newline.
        assertEquals("标题\n大盘怎么看？", saved.content)
        assertTrue(form.isFinishing)
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun postDetailShowsThePostWithItsCommentsOrTheEmptyViewAndAsksToLogInBeforeCommenting() {
        // The two comments belong to discuss ids 7 and 8. The detail for post 7 is expected to
        // list just the first, giving a count of 1.
        commitDao.insert(CommitData(null, "", "路人甲", "2019-06-02", "同意", 7), CommitData(null, "", "路人乙", "2019-06-02", "别的帖子", 8))
        val detail = start<UniqueActivity>(detailIntent(post(7, "13900000000", "老股民", "看好后市")))
        assertEquals("老股民", detail.findViewById<TextView>(R.id.nick).text.toString())
        assertEquals("2019-06-01", detail.findViewById<TextView>(R.id.time).text.toString())
        assertEquals("看好后市", detail.findViewById<TextView>(R.id.content).text.toString())
        assertTrue(detail.visible(R.id.recyclerView))
        assertFalse(detail.visible(R.id.emptyView))
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals("路人甲", detail.row(0).text(R.id.nick))
        assertEquals("同意", detail.row(0).text(R.id.content))

        // No one is logged in, so the comment button leads to LoginActivity and not to the comment
        // form.
        detail.findViewById<View>(R.id.post).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // Post 9 has no comments, so its detail shows the empty view in place of the list.
        val empty = start<UniqueActivity>(detailIntent(post(9, "13900000000", "老股民", "无人回复")))
        assertFalse(empty.visible(R.id.recyclerView))
        assertTrue(empty.visible(R.id.emptyView))
    }

    @Test
    fun commentNeedsTextAndIsListedOnTheDetailOnReturn() {
        val user = logIn()
        val controller = Robolectric.buildActivity(UniqueActivity::class.java, detailIntent(post(7, "13900000000", "老股民", "看好后市"))).setup()
        val detail = controller.get()
        detail.findViewById<View>(R.id.post).performClick()
        val intent = shadowOf(detail).peekNextStartedActivity()
        assertEquals(BtPublishCommit::class.java.name, intent.frag())
        // The comment form gets the post's id as an int "id" extra. The -1 default would show up
        // if the extra were missing.
        assertEquals(7, intent.getIntExtra("id", -1))

        // peek above left the intent queued, so follow() can now take it and start the form.
        val form = follow<UniqueActivity>(detail)
        val publish = form.titleRight("发布")
        // A comment of only spaces is rejected like an empty one.
        form.findViewById<EditText>(R.id.content).setText("  ")
        publish.performClick()
        assertEquals(0, commitDao.getCommitByDiscussId(7).size)
        assertFalse(form.isFinishing)

        form.findViewById<EditText>(R.id.content).setText("我也看好")
        publish.performClick()
        // last() takes the newest comment stored for discuss id 7.
        val saved = commitDao.getCommitByDiscussId(7).last()
        assertEquals(user.name, saved.name)
        assertEquals("我也看好", saved.content)
        assertTrue(form.isFinishing)

        // The detail reloads its comments on resume, so the new comment shows without restarting
        // the screen.
        controller.pause().resume()
        assertTrue(detail.visible(R.id.recyclerView))
        assertFalse(detail.visible(R.id.emptyView))
        assertEquals("我也看好", detail.row(0).text(R.id.content))
    }

    @Test
    fun myPostsListsOnlyTheUsersPostsOrTheEmptyView() {
        // Logged in as 13800000000. Of the two stored posts, only the one with that phone belongs
        // to this user.
        logIn("13800000000")
        discussDao.insert(post(null, "13800000000", "股民小王", "我的帖子"), post(null, "13900000000", "老股民", "别人的帖子"))
        val mine = start<UniqueActivity>(uniqueIntent(BtMyPostFragment::class.java))
        assertEquals(1, mine.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals("我的帖子", mine.row(0).text(R.id.content))
        assertFalse(mine.visible(R.id.emptyView))

        mine.row(0).performClick()
        val detail = shadowOf(mine).nextStartedActivity
        assertEquals(BtPostDetailFragment::class.java.name, detail.frag())
        assertEquals("我的帖子", detail.getParcelableExtra<DiscussData>("data")!!.content)
        mine.findViewById<View>(R.id.post).performClick()
        assertEquals(BtPublishPost::class.java.name, shadowOf(mine).nextStartedActivity.frag())

        // The phone is changed in the preferences alone, with no matching User row. A fresh screen
        // for it is expected to find no posts and show the empty view.
        EPreference.get().phone = "13700000000"
        val none = start<UniqueActivity>(uniqueIntent(BtMyPostFragment::class.java))
        assertFalse(none.visible(R.id.recyclerView))
        assertTrue(none.visible(R.id.emptyView))
    }
}
