/*
 * Hosts a nested navigation host and switches its shown index between the child index and the
 * event index as the view model's indexContext changes. The view model is obtained in onCreate and
 * the binding in onCreateView; onViewCreated looks up the nested NavHostFragment and only then
 * starts observing. currentIndexContext records the context last navigated to and is kept across
 * recreation in the saved instance state, so an emission equal to it causes no navigation.
 */
package com.renlabex.education.android.ui.home.routines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentRoutinesIndexBinding

class RoutinesFragment : BaseFragment() {

    private var _viewModel: RoutinesViewModel? = null
    /**
     * Throws IllegalStateException if read before onCreate or after onDestroy, while _viewModel is
     * null.
     */
    private val viewModel get() = checkNotNull(_viewModel)

    private var _binding: FragmentRoutinesIndexBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws.
     */
    private val binding get() = checkNotNull(_binding)

    private var childNavHostFragment: NavHostFragment? = null

    override val screenName: Screen?
        get() = null

    /**
     * Null until the first navigation, unless restored in onCreate.
     */
    private var currentIndexContext: RoutinesIndexContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewModel = viewModels<RoutinesViewModelImpl>().value
        // A missing bundle, a missing key or an unrecognised string leaves the context null, so
        // the first emission always navigates.
        currentIndexContext = when (savedInstanceState?.getString(KEY_INDEX_CONTEXT)) {
            VALUE_CHILD -> RoutinesIndexContext.Child
            VALUE_EVENT -> RoutinesIndexContext.Event
            else -> null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(
            KEY_INDEX_CONTEXT,
            when (currentIndexContext) {
                RoutinesIndexContext.Child -> VALUE_CHILD
                RoutinesIndexContext.Event -> VALUE_EVENT
                null -> null
            }
        )
    }

    override fun onDestroy() {
        _viewModel = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRoutinesIndexBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must hold a NavHostFragment under this id, or the cast fails here.
        val childNavHostFragment = childFragmentManager
            .findFragmentById(R.id.routines_child_nav_host_fragment) as NavHostFragment
        this.childNavHostFragment = childNavHostFragment

        super.onViewCreated(view, savedInstanceState)

        viewModel.indexContext.observe(overriddenViewLifecycleOwner()) { indexContext ->
            val navController = findChildNavController()
            // Skips navigating when the nested host already shows this context, for example a
            // Child emission after restoring with a saved child value.
            if (indexContext == currentIndexContext) return@observe
            val destinationId = when (indexContext) {
                RoutinesIndexContext.Child -> R.id.routinesChildIndexFragment
                RoutinesIndexContext.Event -> R.id.routinesEventIndexFragment
            }
            navController.navigate(destinationId)
            currentIndexContext = indexContext
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Fails with IllegalStateException if called before onViewCreated has stored the nested host.
     */
    private fun findChildNavController(): NavController = checkNotNull(childNavHostFragment).findNavController()

    private companion object {
        const val KEY_INDEX_CONTEXT = "routines_index_context"
        const val VALUE_CHILD = "child"
        const val VALUE_EVENT = "event"
    }
}
