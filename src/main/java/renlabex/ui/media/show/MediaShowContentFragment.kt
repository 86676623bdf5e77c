/*
 * Hosts one medium in the media-show flow. It reads a MediumDescriptor from its arguments, asks
 * the shared view model what kind of preview that medium is, and then places an image or a video
 * child fragment in its container. The view model is scoped to the media_show_navigation graph, so
 * sibling fragments in that graph share one instance. The progress indicator stays visible until
 * the first type arrives, and dismiss requests go to the child when it supports them.
 */
package renlabex.ui.media.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.media.MediumDescriptor
import renlabex.databinding.FragmentMediaShowContentBinding
import renlabex.ui.base.BaseFragment

class MediaShowContentFragment : BaseFragment(), DismissiblePresentedContentProvider {

  private val viewModel: MediaShowViewModel by hiltNavGraphViewModels<MediaShowViewModelImpl>(R.id.media_show_navigation)
  private var _binding: FragmentMediaShowContentBinding? = null
  private lateinit var mediumDescriptor: MediumDescriptor

  /**
   * Only valid between onCreateView and onDestroyView; outside that window the non-null assertion
   * throws.
   */
  private val binding
    get() = _binding!!

  override val screenName: Screen? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reading the descriptor in onCreate means a fragment built without newInstance fails at
    // creation, not later in onViewCreated.
    mediumDescriptor = requireArguments().getParcelable(EXTRA_MEDIUM_DESCRIPTOR)
        ?: throw IllegalArgumentException("Expected medium descriptor")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = FragmentMediaShowContentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Each new type emission replaces the child, so a change from image to video swaps fragments;
    // the child receives the same descriptor under the same key.
    viewModel.typeFor(mediumDescriptor).observe(overriddenViewLifecycleOwner) { type ->
      childFragmentManager.beginTransaction().apply {
        replace(R.id.fragment_container, when (type) {
          is MediaPreviewType.Image -> {
            val args = Bundle().apply {
              putParcelable(EXTRA_MEDIUM_DESCRIPTOR, mediumDescriptor)
            }
            MediaShowImageFragment::class.java to args
          }
          is MediaPreviewType.Video -> {
            val args = Bundle().apply {
              putParcelable(EXTRA_MEDIUM_DESCRIPTOR, mediumDescriptor)
            }
            MediaShowVideoFragment::class.java to args
          }
        }.first, when (type) {
          is MediaPreviewType.Image -> {
            val args = Bundle().apply {
              putParcelable(EXTRA_MEDIUM_DESCRIPTOR, mediumDescriptor)
            }
            MediaShowImageFragment::class.java to args
          }
          is MediaPreviewType.Video -> {
            val args = Bundle().apply {
              putParcelable(EXTRA_MEDIUM_DESCRIPTOR, mediumDescriptor)
            }
            MediaShowVideoFragment::class.java to args
          }
        }.second)
      }.commit()
      binding.indeterminate.visibility = View.GONE
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override val presentedContentDismissible: View?
    get() = when (val fragment = childFragmentManager.findFragmentById(R.id.fragment_container)) {
      is DismissiblePresentedContentProvider -> fragment.presentedContentDismissible
      else -> binding.root
    }

  companion object {

    const val EXTRA_MEDIUM_DESCRIPTOR = "medium_descriptor"

    fun newInstance(mediumDescriptor: MediumDescriptor): MediaShowContentFragment {
      return MediaShowContentFragment().apply {
        val args = Bundle().apply {
          putParcelable(EXTRA_MEDIUM_DESCRIPTOR, mediumDescriptor)
        }
        arguments = args
      }
    }
  }
}
