/*
 * Fragment base class that hooks screen tracking on resume, dialog routing through
 * CommonRoutingFragmentHelper, and a substitute view lifecycle owner into the fragment callbacks.
 * The helper is fed onCreate, onViewCreated and onSaveInstanceState. It only gets its view-time
 * setup when a subclass supplies a routing view model. The private owner moves to STARTED once the
 * view exists and to DESTROYED as the view goes away, so observers bound to it see only the span
 * where the view is present.
 */
package com.renlabex.common.android.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.CommonRoutingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseFragment : Fragment() {

    private val commonRoutingFragmentHelper = CommonRoutingFragmentHelper()

    /**
     * Null by default, which skips dialog routing; subclasses override it to opt in.
     */
    open val commonRoutingViewModel: CommonRoutingViewModel? = null

    private val _viewCreatedLifecycleOwner = ViewCreatedLifecycleOwner()
    protected val viewCreatedLifecycleOwner: LifecycleOwner = _viewCreatedLifecycleOwner

    @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
    fun overriddenViewLifecycleOwner(): LifecycleOwner = _viewCreatedLifecycleOwner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs whether or not a view model is supplied, so the helper's tag set is initialised
        // before onSaveInstanceState reads it.
        commonRoutingFragmentHelper.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewCreatedLifecycleOwner.onViewCreated()

        val viewModel = commonRoutingViewModel
        if (viewModel != null) {
            commonRoutingFragmentHelper.onViewCreated(fragment = this, viewModel)
        }
    }

    override fun onDestroyView() {
        _viewCreatedLifecycleOwner.onDestroyView()

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        commonRoutingFragmentHelper.onSaveInstanceState(outState)

        super.onSaveInstanceState(outState)
    }

    abstract val screenName: Screen?

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    private fun trackScreen() {
        screenName?.let { track(it) }
    }

    /**
     * A replacement for the viewLifecycleOwner that will only transition into the 'onStart' state
     * *after* [onViewCreated] has been called.
     */
    private class ViewCreatedLifecycleOwner : LifecycleOwner {

        private val lifecycleRegistry = LifecycleRegistry(this)

        fun onViewCreated() {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }

        fun onDestroyView() {
            // Only a registry that has reached CREATED, which happens after onViewCreated, is
            // moved to DESTROYED; one that never started is left as it is.
            if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            }
        }

        override val lifecycle: Lifecycle
            get() = lifecycleRegistry
    }
}
