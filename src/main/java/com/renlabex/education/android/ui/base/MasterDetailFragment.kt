/*
 * Base fragment that decides from its inflated layout whether it runs in master-detail mode and
 * gives access to the detail pane's navigation controller. The mode and the child NavHostFragment
 * are resolved in onViewCreated, so both are only usable after that call.
 */
package com.renlabex.education.android.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
abstract class MasterDetailFragment(private @IdRes val childNavigationHostId: Int) : Hilt_MasterDetailFragment() {

    private var _isInMasterDetailMode: Boolean? = null
    /**
     * Reading this before onViewCreated throws, because the backing field is still null.
     */
    val isInMasterDetailMode: Boolean
        get() {
            return _isInMasterDetailMode!!
        }

    private var childNavHostFragment: NavHostFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.findFragmentById(childNavigationHostId)?.also {
            if (it is NavHostFragment) {
                childNavHostFragment = it
            }
        }

        // The mode is true only when the layout contains the child host view, for example on a
        // wide layout that has the detail pane.
        _isInMasterDetailMode = view.findViewById<View>(childNavigationHostId) != null

        super.onViewCreated(view, savedInstanceState)
    }

    fun findDetailNavController(): NavController {
        // Outside master-detail mode this logs an error and throws IllegalArgumentException. The
        // non-null assertion below also throws if the fragment found for the ID was not a
        // NavHostFragment.
        require(isInMasterDetailMode) {
            Timber.e("Child navigation controller requested in non master-detail mode")
        }

        return childNavHostFragment!!.findNavController()
    }
}
