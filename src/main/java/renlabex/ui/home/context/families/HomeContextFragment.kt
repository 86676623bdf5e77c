/*
 * Shows a screen whose state view and child selector are fed by HomeContextViewModelImpl.
 * onCreateView must run first, because the binding it inflates backs stateView, which the base
 * class pairs with the stateViewModel taken from the view model. Once the view exists, each
 * ChildSelectorViewModel the view model emits is drawn in the Compose view, and its selected
 * children are logged.
 */
package renlabex.ui.home.context.families

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentHomeContextFamiliesBinding
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.userSelector.ChildSelector
import timber.log.Timber

@AndroidEntryPoint
class HomeContextFragment : Hilt_HomeContextFragment<StateViewModel>() {

    private lateinit var binding: FragmentHomeContextFamiliesBinding

    override val screenName = Screen.ContextSelector

    private val viewModel: HomeContextViewModelImpl by viewModels()

    /**
     * Reads the lateinit binding, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override val stateView: StateView
        get() = binding.stateView

    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentHomeContextFamiliesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted selector registers a nested observer on its selectedChildren, tied to the
        // view lifecycle owner, so all of them are removed when the view is destroyed. Earlier
        // selectors are unsubscribed when a new one arrives.
        var removePrevious: (() -> Unit)? = null
        viewModel.selectorViewModel.observe(overriddenViewLifecycleOwner) { selector ->
            removePrevious?.invoke()
            val children = selector.selectedChildren
            children.observe(overriddenViewLifecycleOwner) { selected ->
                Timber.tag("###").d("SELECTED: $selected")
            }
            removePrevious = { children.removeObservers(overriddenViewLifecycleOwner) }
        }

        // The !! throws if the layout has no compose_view. observeAsState gives null until the
        // first selector arrives, so nothing is drawn until then, and each later selector
        // recomposes with the new instance.
        view.findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            viewModel.selectorViewModel.observeAsState().value?.let { selector ->
                ChildSelector(selector)
            }
        }
    }
}
