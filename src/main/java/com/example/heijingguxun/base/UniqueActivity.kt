/*
 * Hosts exactly one fragment that is chosen at launch time. The launcher methods store the
 * fragment class's name under the "frag" extra. onCreate reads that name and the whole extras
 * bundle, instantiates the fragment with the bundle as its arguments, rejects anything that is not
 * a UniFragment, and commits it into R.id.container. UniFragment turns the fragment lifecycle into
 * two required hooks and forwards finish and setResult to the host activity.
 */
package com.example.heijingguxun.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.example.heijingguxun.R
import com.songbai.apparms.Launcher

class UniqueActivity : BaseActivity() {

    var fragmentName: String? = null
        private set
    /**
     * Holds the full intent extras, including the "frag" entry itself, so the hosted fragment
     * receives its own class name among its arguments.
     */
    private var extras: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(intent)
        setContentView(R.layout.activity_unique)
        // The !! throws if the intent carries no "frag" extra, so every launch must go through a
        // launcher or set that extra.
        val fragment = Fragment.instantiate(this, fragmentName!!, extras)
        // The fragment is already constructed when this check runs, so a class of the wrong type
        // is instantiated before the exception is thrown.
        if (fragment !is UniFragment) {
            throw ClassCastException(fragment.javaClass.simpleName
                    + " should extends UniqueActivity.UniFragment")
        }
        // commitNow attaches the fragment synchronously, before onCreate returns, rather than
        // queueing the transaction.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commitNow()
    }

    private fun initData(intent: Intent) {
        fragmentName = intent.getStringExtra("frag")
        extras = intent.extras
    }

    abstract class UniFragment : BaseFragment() {

        protected abstract fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?)

        protected abstract fun onPostActivityCreated(savedInstanceState: Bundle?)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The arguments passed here are the extras bundle that UniqueActivity handed to
            // Fragment.instantiate.
            onCreateWithExtras(savedInstanceState, arguments)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            onPostActivityCreated(savedInstanceState)
        }

        protected fun finish() {
            // When the fragment is detached, this does nothing instead of throwing.
            if (activity != null) {
                activity!!.finish()
            }
        }

        protected fun setResult(resultCode: Int) {
            activity!!.setResult(resultCode)
        }

        protected fun setResult(resultCode: Int, data: Intent) {
            activity!!.setResult(resultCode, data)
        }
    }

    companion object {

        /**
         * The stored binary name, with $ for a nested class, is what Fragment.instantiate loads back
         * in onCreate.
         */
        fun launcher(context: Context, fragmentClazz: Class<out UniFragment>): Launcher {
            return Launcher.with(context, UniqueActivity::class.java)
                    .putExtra("frag", fragmentClazz.name)
        }

        fun launcher(fragment: Fragment, fragmentClazz: Class<out UniFragment>): Launcher {
            return Launcher.with(fragment, UniqueActivity::class.java)
                    .putExtra("frag", fragmentClazz.name)
        }
    }

}
