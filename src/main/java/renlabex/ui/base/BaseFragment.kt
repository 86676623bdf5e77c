/*
 * Base for Hilt-injected fragments that logs a screen view on each resume and forwards create,
 * view-created and save-state calls to a routing helper. It also exposes a lifecycle owner tied to
 * the fragment's view. That owner starts when a view is created and stops when it is destroyed, so
 * it moves between CREATED and STARTED across views.
 */
package renlabex.ui.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import dagger.hilt.android.AndroidEntryPoint
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.ui.base.viewmodel.CommonRoutingViewModel

@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment() {

    /**
     * Supplying this enables the routing helper's view setup. When it is null, that step is
     * skipped.
     */
    open val commonRoutingViewModel: CommonRoutingViewModel? = null
    private val commonRoutingFragmentHelper: CommonRoutingFragmentHelper = CommonRoutingFragmentHelper()

    //region Lifecycle
    private val _viewCreatedLifecycleOwner = ViewCreatedLifecycleOwner()

    /**
     * Lifecycle owner that is started in [onViewCreated] and stopped in [onDestroyView].
     */
    protected val viewCreatedLifecycleOwner: LifecycleOwner = _viewCreatedLifecycleOwner

    // Same owner, under names that do not clash with Fragment.getViewLifecycleOwner()
    val overriddenViewLifecycleOwner: LifecycleOwner = _viewCreatedLifecycleOwner

    fun overriddenViewLifecycleOwner(): LifecycleOwner = _viewCreatedLifecycleOwner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        commonRoutingFragmentHelper.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _viewCreatedLifecycleOwner.onViewCreated()

        commonRoutingViewModel?.let {
            commonRoutingFragmentHelper.onViewCreated(this, it)
        }
    }

    override fun onDestroyView() {
        // The owner is stopped before super, so observers see ON_STOP while the view still exists.
        _viewCreatedLifecycleOwner.onDestroyView()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The helper writes its state before the superclass saves the bundle.
        commonRoutingFragmentHelper.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        trackScreen()
    }

    private fun trackScreen() {
        screenName?.let {
            it.track()
        }
    }

    abstract val screenName: Screen?

    private class ViewCreatedLifecycleOwner : LifecycleOwner {
        // Begins INITIALIZED. Handling ON_START from there dispatches ON_CREATE and then ON_START
        // to observers.
        private val _lifecycleRegistry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle
            get() = _lifecycleRegistry

        fun onViewCreated() {
            // This is true in every state but DESTROYED, which this owner is never moved to, so
            // each new view restarts it.
            if (_lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                _lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
        }

        fun onDestroyView() {
            // ON_STOP returns it to CREATED rather than DESTROYED, so observers registered on it
            // stay for the next view.
            if (_lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                _lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
        }
    }
}
