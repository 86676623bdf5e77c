/*
 * Shows a title and description that come from the view model's observed values. When nested in a
 * dialog, it also limits its own height. The binding exists only from onCreateView until
 * onDestroyView, and the observers are attached in onViewCreated within that window. Tapping the
 * toolbar's navigation icon records an analytics action and then navigates up.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentValvoLiaShowBinding
import kotlin.math.min

class ValvoLiaShowFragment : BaseFragment() {
    private val args by navArgs<ValvoLiaShowFragmentArgs>()
    private val viewModel: ValvoLiaShowViewModel by viewModels<ValvoLiaShowViewModelImpl>()
    private var _binding: FragmentValvoLiaShowBinding? = null
    /**
     * This getter throws NullPointerException if it is read before onCreateView or after
     * onDestroyView.
     */
    private val binding
        get() = _binding!!

    override val screenName: Screen = Screen.ValvoLiaShow

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentValvoLiaShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        viewModel.title.observe(overriddenViewLifecycleOwner) {
            binding.tagTitle.text = it
        }
        
        viewModel.description.observe(overriddenViewLifecycleOwner) {
            binding.description.text = it
        }

        binding.toolbar.setNavigationOnClickListener {
            track(Action.ValvoLiaSelectorTappedDone)
            findNavController().navigateUp()
        }

        // Without this movement method, links in the description text would show but could not be
        // tapped.
        binding.description.movementMethod = LinkMovementMethod.getInstance()

        // Inside a dialog, cap the height at 80% of the screen or the dialog maximum
        if (args.nestedInDialog) {
            val displaymetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
            val height = displaymetrics.heightPixels
            val maxHeight = resources.getDimensionPixelSize(R.dimen.dialog_max_height)

            view.apply {
                // The height is 80% of the display height, capped by dialog_max_height. For
                // example, a 2000 px display gives 1600 px, and a 1200 px maximum would then win,
                // giving 1200 px.
                layoutParams.height = min((height * 0.8).toInt(), maxHeight)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding here drops references to the
        // destroyed views.
        _binding = null
    }
}
