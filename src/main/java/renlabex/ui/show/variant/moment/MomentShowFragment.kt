/*
 * Hosts the moment show screen and turns each route emitted by its view model into a navigation
 * action. The view model comes from Hilt and is scoped to the moment_show_navigation graph. The
 * view binding exists only between onCreateView and onDestroyView. Routes are observed with the
 * base class's overriddenViewLifecycleOwner. Arguments for each destination are packed with the
 * generated Args classes' toBundle.
 */
package renlabex.ui.show.variant.moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.databinding.FragmentShowBinding
import renlabex.ui.media.show.MediaShowActivityArgs
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.BaseErrorDialogFragmentArgs
import renlabex.ui.show.BaseShowFragment
import renlabex.ui.show.BaseShowViewModel
import renlabex.ui.state.StateView
import renlabex.ui.user.list.UserListFragmentArgs
import renlabex.ui.user.list.UserListType

class MomentShowFragment : BaseShowFragment<BaseShowViewModel>() {

    /**
     * Typed as the MomentShowViewModel interface but created as MomentShowViewModelImpl. Because
     * it is scoped to the moment_show_navigation graph, destinations in that graph share one
     * instance.
     */
    override val viewModel: MomentShowViewModel by hiltNavGraphViewModels<MomentShowViewModelImpl>(R.id.moment_show_navigation)

    override val screenName = Screen.MomentShow

    private var _binding: FragmentShowBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    override val binding: FragmentShowBinding get() = _binding!!
    override val stateView: StateView get() = binding.stateView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentShowBinding.inflate(inflater, container, false).run {
            // Stores the binding so that the binding and stateView getters can reach it.
            _binding = this
            root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner) { route ->

            val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
            val navController = findNavController()

            when (route) {
                MomentShowRoute.Dismiss -> {
                    // navigateUp returns false when there is nothing to pop, for example when this
                    // screen is the start of its activity. In that case the whole activity is
                    // closed instead.
                    if (!navController.navigateUp()) {
                        requireActivity().finish()
                    }
                }

                is MomentShowRoute.ChildList -> {
                    // Tablets open the user list as a dialog graph, and phones push the
                    // full-screen user list graph. Both receive the same MomentChildren argument.
                    if (isTablet) {
                        navController.navigate(
                            R.id.action_global_to_user_list_dialog_navigation,
                            UserListFragmentArgs(UserListType.MomentChildren(route.momentDescriptor)).toBundle(),
                        )
                    } else {
                        navController.navigate(
                            R.id.action_global_to_user_list_navigation,
                            UserListFragmentArgs(UserListType.MomentChildren(route.momentDescriptor)).toBundle()
                        )
                    }
                }

                is MomentShowRoute.ShowMedia -> {
                    // The media viewer opens route.media starting at route.startIndex.
                    navController.navigate(
                        R.id.action_global_to_mediaShow,
                        MediaShowActivityArgs(MediaShowType(route.media, route.startIndex)).toBundle()
                    )
                }

                is MomentShowRoute.DeleteResponse -> {
                    // The delete confirmation dialog receives both the route's type and the
                    // descriptor of the response to delete.
                    navController.navigate(
                        R.id.action_momentShowFragment_to_momentShowResponseDeleteDialogFragment,
                        MomentShowResponseDeleteDialogFragmentArgs(route.type, route.responseDescriptor).toBundle()
                    )
                }

                is MomentShowRoute.DeleteErrorDialog -> {
                    // Shows the error carried by the route in the shared error dialog.
                    navController.navigate(
                        R.id.action_momentShowFragment_to_errorDialogFragment,
                        BaseErrorDialogFragmentArgs(route.error).toBundle()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not retained while the fragment
        // lives on, for example on the back stack.
        _binding = null
    }
}
