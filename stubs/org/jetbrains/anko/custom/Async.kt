// Stand-in for anko-commons (not served by any registry): runs a block on a background thread; a throwable is
// logged, not rethrown.
package org.jetbrains.anko.custom

import android.util.Log
import org.jetbrains.anko.AnkoAsyncContext
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "anko-async").apply { isDaemon = true } }

fun <T> T.async(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit(Callable<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("anko", "async task failed", t)
        }
    })
}
