package com.example.heijingguxun.base

import android.os.Bundle
import android.view.View

/**
 * A page of a ViewPager that is told when it becomes visible or hidden to the user, once its view
 * exists. The pager reports visibility through setUserVisibleHint.
 */
abstract class BaseTabFragment : BaseFragment() {
    private var viewCreated = false
    private var visibleToUser = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (viewCreated && isVisibleToUser != visibleToUser) {
            visibleToUser = isVisibleToUser
            onFragmentVisibleChange(isVisibleToUser)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        if (userVisibleHint) {
            visibleToUser = true
            onFragmentVisibleChange(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = false
        visibleToUser = false
    }

    protected abstract fun onFragmentVisibleChange(isVisible: Boolean)
}
