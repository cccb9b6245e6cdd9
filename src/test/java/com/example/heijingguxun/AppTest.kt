package com.example.heijingguxun

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import com.bumptech.glide.Glide
import com.example.heijingguxun.base.UniqueActivity
import com.example.heijingguxun.model.CommitDatabase
import com.example.heijingguxun.model.DiscussDatabase
import com.example.heijingguxun.model.MyStockDatabase
import com.example.heijingguxun.model.OptionalDatabase
import com.example.heijingguxun.model.User
import com.example.heijingguxun.model.UserDatabase
import com.example.heijingguxun.utils.EPreference
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.HttpStandIn
import java.io.File
import java.time.Duration

/**
 * Base of the app's tests: every test starts from a fresh application whose singletons (preferences,
 * databases) are its own, with the HTTP stand-in as the JVM's proxy.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshApp() {
        standInPort
        listOf(EPreference::class.java to "sInstance", UserDatabase::class.java to "instance",
            OptionalDatabase::class.java to "instance", DiscussDatabase::class.java to "instance",
            CommitDatabase::class.java to "instance", MyStockDatabase::class.java to "instance",
            MyStockDatabase::class.java to "instanceAllowMain").forEach { (cls, name) ->
            val field = cls.getDeclaredField(name).apply { isAccessible = true }
            (field.get(null) as? RoomDatabase)?.close()
            field.set(null, null)
        }
        Glide.tearDown()
        EPreference.init(app)
    }

    fun logIn(phone: String = "17812345678", name: String = "股民小王"): User {
        val user = User(name, phone, "123456")
        UserDatabase.getInstanceAllowMain(app).getUserDao().insert(user)
        EPreference.get().phone = phone
        return user
    }

    /** Lets the next picture-selector launch through its 800 ms double-click guard. */
    fun allowPictureSelector() = com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime")
        .apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    inline fun <reified A : Activity> start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), A::class.java)): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    fun uniqueIntent(frag: Class<*>) = Intent(app, UniqueActivity::class.java).putExtra("frag", frag.name)

    fun startUnique(frag: Class<*>): UniqueActivity = start(uniqueIntent(frag))

    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> UniqueActivity.fragment(): F = supportFragmentManager.findFragmentById(R.id.container) as F

    /** Row [i] of the RecyclerView [listId], laid out tall enough for every row. */
    fun Activity.row(i: Int, listId: Int = R.id.recyclerView): View {
        val list = findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The activity the given one asked to start, started itself. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> follow(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
    }

    /** Page [index] of a FragmentPagerAdapter in the pager [pagerId] of this activity or fragment. */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> FragmentActivity.page(pagerId: Int, index: Int): F =
        supportFragmentManager.findFragmentByTag("android:switcher:$pagerId:$index") as F

    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> Fragment.page(pagerId: Int, index: Int): F =
        childFragmentManager.findFragmentByTag("android:switcher:$pagerId:$index") as F

    companion object {
        /** The HTTP stand-in, started once for all tests, set as the JVM's proxy. */
        val standInPort: Int by lazy {
            val server = HttpStandIn.start(0, File("stubs/standin/data"))
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.address.port.toString())
            server.address.port
        }

        /** Runs the main looper, its clock following real time, until [done] holds or 10 s pass. */
        fun waitUntil(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return true
                Thread.sleep(20)
            }
            return done()
        }
    }
}
