/*
 * Decides, once its view exists, whether the layout holds the child navigation host, and keeps
 * that host's NavHostFragment for detail navigation. Subclasses pass the host's view ID, and
 * isInMasterDetailMode and findDetailNavController are valid only after onViewCreated has run.
 */
package renlabex.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Fragment that can be used in Master Detail situations.
 * Enables navigation down to a detail fragment whenever Master Detail layout is being used.
 */
@AndroidEntryPoint
abstract class MasterDetailFragment(
    private val childNavigationHostId: Int
) : Hilt_MasterDetailFragment() {
    private var childNavHostFragment: NavHostFragment? = null

    /**
     * Null until onViewCreated sets it, so reading isInMasterDetailMode earlier throws.
     */
    private var _isInMasterDetailMode: Boolean? = null
    val isInMasterDetailMode get() = _isInMasterDetailMode!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.findFragmentById(childNavigationHostId)?.let {
            if (it is NavHostFragment) {
                childNavHostFragment = it
            }
        }

        // True only when the inflated layout contains a view with the host ID.
        _isInMasterDetailMode = view.findViewById<View?>(childNavigationHostId) != null

        super.onViewCreated(view, savedInstanceState)
    }

    fun findDetailNavController(): NavController {
        if (isInMasterDetailMode) {
            // Assumes the host view is backed by a NavHostFragment; otherwise the null assertion
            // throws.
            return childNavHostFragment!!.findNavController()
        } else {
            Timber.e("Child navigation controller requested in non master-detail mode")
            throw IllegalArgumentException(Unit.toString())
        }
    }
}
