/*
 * Drives the feedback form hosted in UniqueActivity. It has a text field kept to 100 characters
 * with a live counter, a submit button enabled only while there is text, and a grid of at most
 * three image slots. Slots are filled through a round trip: a tap on the add cell, the picture
 * selector started for a result, then a result handed back to the screen. Each test gets its own
 * screen, started on first use, after the base class has reset the app's singletons.
 */
package com.example.heijingguxun

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.ui.fragment.BtFeedbackFragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class FeedbackTest : AppTest() {
    private val screen: UniqueActivity by lazy { startUnique(BtFeedbackFragment::class.java) }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The image cells laid out, each as "image" or "add" (its "添加图片" text shown). */
    private fun cells(): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.recycleView)
        // Without a measure and a layout the RecyclerView has no children. A 1000×200 px box gives
        // every cell a view to inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 200)
        return (0 until list.childCount).map {
            // A cell counts as the add slot when its R.id.text label is visible, and as an image
            // otherwise.
            if (list.getChildAt(it).findViewById<View>(R.id.text).visibility == View.VISIBLE) "add" else "image"
        }
    }

    /** Taps the add slot, checks the selector was asked for [max] images, and answers with [paths]. */
    private fun pick(max: Int, vararg paths: String) {
        // Resets the selector's double-click guard, so a second pick() in the same test is not
        // dropped for coming within 800 ms of the first.
        allowPictureSelector()
        // The add cell must be laid out. indexOf returns -1 otherwise, the holder lookup gives
        // null, and the !! fails the test.
        screen.findViewById<RecyclerView>(R.id.recycleView).findViewHolderForAdapterPosition(cells().indexOf("add"))!!.itemView.performClick()
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(PictureSelectorActivity::class.java.name, request.component!!.className)
        // The requested maximum is the free slots left: 3 at first, and 1 after two images.
        assertEquals(max, PictureSelectionConfig.getInstance().maxSelectNum)
        val media = paths.map { LocalMedia().apply { path = it } }
        // Hands the selector's result intent, built from the given paths, back to the screen as if
        // the selector had returned RESULT_OK.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(media)))
    }

    @Test
    fun textIsLimitedToHundredWithCounterAndSubmitNeedsText() {
        val content = screen.findViewById<EditText>(R.id.content)
        val submit = screen.findViewById<TextView>(R.id.submit)
        assertEquals("0/100", text(R.id.contentNum))
        assertEquals("0/3", text(R.id.imageNum))
        assertFalse(submit.isEnabled)
        content.setText("建议增加港股")
        assertEquals("6/100", text(R.id.contentNum))
        assertTrue(submit.isEnabled)
        content.setText("")
        assertEquals("0/100", text(R.id.contentNum))
        assertFalse(submit.isEnabled)
        // 120 characters go in, but the field keeps 100 and the counter stops at "100/100".
        content.setText("涨".repeat(120))
        assertEquals(100, content.text.length)
        assertEquals("100/100", text(R.id.contentNum))
    }

    @Test
    fun pickedImagesFillTheSlotsUpToThree() {
        assertEquals(listOf("add"), cells())
        pick(3, "/sdcard/a.jpg", "/sdcard/b.jpg")
        assertEquals("2/3", text(R.id.imageNum))
        assertEquals(listOf("image", "image", "add"), cells())
        // Two paths come back for one free slot. The expected "3/3" with no add cell left means
        // the grid stops at three.
        pick(1, "/sdcard/a.jpg", "/sdcard/c.jpg")
        assertEquals("3/3", text(R.id.imageNum))
        assertEquals(listOf("image", "image", "image"), cells())
    }

    @Test
    fun submitClearsTextToastsAndFinishes() {
        screen.findViewById<EditText>(R.id.content).setText("行情刷新太慢")
        screen.findViewById<View>(R.id.submit).performClick()
        // The text is cleared before the screen finishes, and the success toast is the latest one.
        assertEquals("", text(R.id.content))
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
