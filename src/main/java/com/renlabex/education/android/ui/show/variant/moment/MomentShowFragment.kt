/*
 * Shows a moment screen by inflating the shared show layout, handing its binding, state view and
 * screen name to BaseShowFragment, and turning each route the view model emits into a navigation
 * call. The view model is taken from the moment_show_navigation graph scope, so it lives as long
 * as that graph's back stack entry rather than this fragment. The binding exists only between
 * onCreateView and onDestroyView, and routes are observed in onViewCreated, after the binding is
 * set.
 */
package com.renlabex.education.android.ui.show.variant.moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentShowBinding
import com.renlabex.education.android.ui.media.show.MediaShowActivityArgs
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.BaseErrorDialogFragmentArgs
import com.renlabex.education.android.ui.show.BaseShowFragment
import com.renlabex.education.android.ui.show.BaseShowViewModel
import com.renlabex.education.android.ui.user.list.UserListFragmentArgs
import com.renlabex.education.android.ui.user.list.UserListType

class MomentShowFragment : BaseShowFragment<BaseShowViewModel>() {

    /**
     * Backing field that holds the binding only while the view exists; onDestroyView sets it back
     * to null so the fragment does not keep the destroyed view tree.
     */
    private var _binding: FragmentShowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so base-class use of binding or
     * stateView must fall inside that window.
     */
    override val binding: FragmentShowBinding
        get() = _binding!!
    override val screenName: Screen
        get() = Screen.MomentShow
    override val stateView: StateView
        get() = binding.stateView

    /**
     * Bound to the navigation graph's back stack entry, so the same instance is returned while
     * that graph remains on the back stack.
     */
    private val lazyViewModel: MomentShowViewModelImpl by hiltNavGraphViewModels(R.id.moment_show_navigation)
    /**
     * Gives the base class the concrete implementation through the MomentShowViewModel type.
     */
    override val viewModel: MomentShowViewModel
        get() = lazyViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so any base-class teardown can still read the binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val tabletEnabled = requireContext().resources.getBoolean(R.bool.is_tablet)
            val navController = findNavController()

            when (route) {
                // navigateUp returns false when this controller has nothing to pop, and the
                // activity is finished instead so the user still leaves the screen.
                MomentShowRoute.Dismiss -> if (!navController.navigateUp()) {
                    requireActivity().finish()
                }

                is MomentShowRoute.ChildList -> {
                    // Both branches send the same argument bundle built from
                    // route.momentDescriptor; only the action differs, with the dialog navigation
                    // action used on tablets.
                    if (tabletEnabled) {
                        navController.navigate(
                            R.id.action_global_to_user_list_dialog_navigation,
                            UserListFragmentArgs(UserListType.MomentChildren(route.momentDescriptor)).toBundle()
                        )
                    } else {
                        navController.navigate(
                            R.id.action_global_to_user_list_navigation,
                            UserListFragmentArgs(UserListType.MomentChildren(route.momentDescriptor)).toBundle()
                        )
                    }
                }

                is MomentShowRoute.ShowMedia -> {
                    // The start index travels with the media list so the viewer opens on that
                    // item.
                    navController.navigate(
                        R.id.action_global_to_mediaShow,
                        MediaShowActivityArgs(
                            MediaShowType(route.media, route.startIndex)
                        ).toBundle()
                    )
                }

                is MomentShowRoute.DeleteResponse -> navController.navigate(
                    R.id.action_momentShowFragment_to_momentShowResponseDeleteDialogFragment,
                    MomentShowResponseDeleteDialogFragmentArgs(route.type, route.responseDescriptor).toBundle()
                )

                is MomentShowRoute.DeleteErrorDialog -> navController.navigate(
                    R.id.action_momentShowFragment_to_errorDialogFragment,
                    BaseErrorDialogFragmentArgs(route.error).toBundle()
                )
            }
        }
    }
}
