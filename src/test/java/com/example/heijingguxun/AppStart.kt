package com.example.heijingguxun

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.HttpStandIn
import java.io.File
import java.time.Duration

/**
 * The app's start on its host: Robolectric runs the launcher (or the activity named by
 * -Dstart.activity, with -Dstart.extras=key=value,... and -Dstart.frag for UniqueActivity) with the
 * HTTP stand-in as its proxy, saves the screen to target/start.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val server = HttpStandIn.start(0, File("stubs/standin/data"))
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
        try {
            // An empty or unset start.activity falls back to the launcher, MainActivity.
            val name = System.getProperty("start.activity", "").ifEmpty { MainActivity::class.java.name }
            val intent = Intent(RuntimeEnvironment.getApplication(), Class.forName(name))
            // Entries without '=' are dropped, and each entry splits at its first '='. For
            // example, "a=1,b=x=y,junk" gives a="1" and b="x=y". Every extra is put as a String.
            System.getProperty("start.extras", "").split(',').filter { '=' in it }
                .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
            // The frag extra is added only when start.frag is non-empty, so the default run
            // carries no "frag" extra.
            System.getProperty("start.frag", "").takeIf { it.isNotEmpty() }
                ?.let { intent.putExtra("frag", it) }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent)
                .setup().get()
            // Each round advances the looper clock by 100 ms and then sleeps 100 ms of real time.
            // Work finished on background threads, such as network replies, is posted back and
            // handled on the next idle. The loop gives about 60 rounds.
            val end = System.currentTimeMillis() + 6000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            val root = activity.window.decorView
            // setup() has already laid out the decor view, so its size is the configured screen:
            // 360×640 dp at xhdpi's factor of 2, which is 720×1280 px.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen of $name saved to target/start.png; texts shown:")
            printTexts(root)
        } finally {
            server.stop(0)
        }
    }

    /**
     * Walks the tree depth-first and prints a parent's text before its children. A view that is
     * not shown or has no on-screen rectangle is cut off with its whole subtree.
     */
    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        // Blank texts, such as empty labels or ones holding only spaces, are skipped.
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
