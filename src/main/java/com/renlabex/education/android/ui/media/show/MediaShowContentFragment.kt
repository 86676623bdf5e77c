/*
 * Hosts the viewer for one medium. It reads a MediumDescriptor from its arguments, asks the
 * nav-graph-scoped MediaShowViewModel which preview type that medium has, and puts an image or
 * video child fragment into fragment_container once the answer arrives. The loading indicator is
 * hidden only after that child transaction is committed. It also reports which view can be
 * dismissed, deferring to the child when the child implements DismissiblePresentedContentProvider.
 */
package com.renlabex.education.android.ui.media.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.ui.base.BaseFragment
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentMediaShowContentBinding

class MediaShowContentFragment : BaseFragment(), DismissiblePresentedContentProvider {
    private lateinit var mediumDescriptor: MediumDescriptor
    /**
     * Scoped to the media_show_navigation graph, so fragments in that graph share one view model
     * instance instead of each creating its own.
     */
    private val viewModel: MediaShowViewModel by hiltNavGraphViewModels(R.id.media_show_navigation)

    private var _binding: FragmentMediaShowContentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentMediaShowContentBinding get() = requireNotNull(_binding)

    private var screenName: Screen? = null
    override fun getScreenName(): Screen? = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments lack the descriptor; newInstance always supplies it under this
        // key.
        mediumDescriptor = requireNotNull(requireArguments().getParcelable<MediumDescriptor>("medium_descriptor")) { "Expected medium descriptor" }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMediaShowContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission replaces whatever child is already in the container, so a later type
        // change swaps the viewer, and the child is given the same descriptor bundle.
        viewModel.typeFor(mediumDescriptor).observe(overriddenViewLifecycleOwner) { medium ->
            val transaction = childFragmentManager.beginTransaction()
            // commit() is chained onto the when because each branch yields the FragmentTransaction
            // that replace returns.
            when (medium) {
                is MediaPreviewType.Image -> {
                    transaction.replace(
                        R.id.fragment_container,
                        MediaShowImageFragment::class.java,
                        bundleOf("medium_descriptor" to mediumDescriptor)
                    )
                }
                is MediaPreviewType.Video -> {
                    transaction.replace(
                        R.id.fragment_container,
                        MediaShowVideoFragment::class.java,
                        bundleOf("medium_descriptor" to mediumDescriptor)
                    )
                }
            }.commit()

            // Until the view model emits a type, the indicator stays visible and the container
            // stays empty.
            binding.indeterminate.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it sits on the back stack.
        _binding = null
    }

    override val presentedContentDismissible: View?
        // Defers to the child viewer when it is a provider, even when it offers none, and otherwise
        // uses the whole content view.
        get() = when (val child = childFragmentManager.findFragmentById(R.id.fragment_container)) {
            is DismissiblePresentedContentProvider -> child.presentedContentDismissible
            else -> binding.root
        }

    companion object {
        /**
         * Stores the descriptor under the same "medium_descriptor" key that onCreate requires.
         */
        fun newInstance(mediumDescriptor: MediumDescriptor) = MediaShowContentFragment().apply {
            arguments = bundleOf("medium_descriptor" to mediumDescriptor)
        }
    }
}
