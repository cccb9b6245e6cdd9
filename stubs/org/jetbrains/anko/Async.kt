// Stand-in for anko-commons (not served by any registry): the receiver of an async block, and uiThread.
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private fun alive(ref: Any?) = when (ref) {
    null -> false
    is Activity -> !ref.isFinishing
    is Fragment -> ref.isAdded
    else -> true
}

/** Runs [f] with the receiver on the main thread, unless the receiver is gone (or its activity finishing, its fragment detached). */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get()
    if (!alive(ref)) return false
    Handler(Looper.getMainLooper()).post { if (alive(ref)) f(ref!!) }
    return true
}
