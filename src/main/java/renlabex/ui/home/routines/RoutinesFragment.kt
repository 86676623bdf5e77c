/*
 * Hosts a nested navigation graph and switches it between the child and event index screens as the
 * view model's index context changes. onCreate obtains the view model and restores the last shown
 * context. onViewCreated finds the child NavHostFragment and observes the context, navigating only
 * when it differs from the recorded one. onSaveInstanceState writes that record back for the next
 * recreation.
 */
package renlabex.ui.home.routines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentRoutinesIndexBinding
import renlabex.ui.base.BaseFragment

class RoutinesFragment : BaseFragment() {

    override val screenName: Screen? = null

    private var _binding: FragmentRoutinesIndexBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Throws if read before onCreate sets the backing field or after onDestroy clears it.
     */
    private val viewModel: RoutinesViewModel
        get() = _viewModel!!

    private var _viewModel: RoutinesViewModel? = null

    private var childNavHostFragment: NavHostFragment? = null

    private var currentIndexContext: RoutinesIndexContext? = null

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewModel = viewModels<RoutinesViewModelImpl>().value
        // Restored so a recreated fragment, whose child nav host restores its own back stack,
        // does not navigate again to the context already shown.
        currentIndexContext = savedInstanceState?.getString(KEY_INDEX_CONTEXT)?.let { RoutinesIndexContext.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes null when no context has been shown yet, which onCreate turns back into a null
        // record.
        outState.putString(KEY_INDEX_CONTEXT, currentIndexContext?.name)
    }

    override fun onDestroy() {
        _viewModel = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentRoutinesIndexBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept so the observer can reach the child NavController; the cast throws if the fragment
        // with this id is absent or is not a NavHostFragment.
        childNavHostFragment =
            childFragmentManager.findFragmentById(R.id.routines_child_nav_host_fragment) as NavHostFragment
        super.onViewCreated(view, savedInstanceState)

        viewModel.indexContext.observe(overriddenViewLifecycleOwner) { newIndexContext ->
            val controller = findChildNavController()
            // The record starts null, so the first emission always navigates; for example Child
            // followed by Child navigates once, to routinesChildIndexFragment.
            if (newIndexContext == currentIndexContext) return@observe
            val destination = when (newIndexContext) {
                RoutinesIndexContext.Child -> R.id.routinesChildIndexFragment
                RoutinesIndexContext.Event -> R.id.routinesEventIndexFragment
            }
            controller.navigate(destination)
            // Recorded only after navigate returns, so a navigation that throws leaves the old
            // record in place.
            currentIndexContext = newIndexContext
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // endregion

    private fun findChildNavController(): NavController {
        val navHostFragment = childNavHostFragment
        return navHostFragment!!.findNavController()
    }

    private companion object {
        const val KEY_INDEX_CONTEXT = "routines_index_context"
    }
}
