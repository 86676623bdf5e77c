/*
 * Shows one video inside a media viewer page, using a parent view model that is shared across the
 * media-show navigation graph. The fragment owns its ExoPlayer from onCreate to onDestroy. The
 * player is attached to the PlayerView only while a view exists, and it reloads whenever the video
 * view model emits a URL. The code sets playWhenReady true only when the fragment is both resumed
 * and holds the focused descriptor, and it attempts auto-play at most once. Controller visibility
 * and the parent's chrome state are kept in step in both directions, and window insets lift the
 * bottom controls clear of the system bars.
 */
package renlabex.ui.media.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.map
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.data.service.media.MediumDescriptor
import renlabex.databinding.FragmentMediaShowVideoBinding
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
@OptIn(UnstableApi::class)
class MediaShowVideoFragment : Hilt_MediaShowVideoFragment(), DismissiblePresentedContentProvider {

    private var _binding: FragmentMediaShowVideoBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, so it is
     * used only in view-lifecycle code.
     */
    private val binding get() = checkNotNull(_binding)

    override val screenName = Screen.MediaShowVideo

    private val parentViewModel: MediaShowViewModel by hiltNavGraphViewModels<MediaShowViewModelImpl>(R.id.media_show_navigation)

    private var isResumed = false
    private var isFocused = false
    private lateinit var exoPlayer: ExoPlayer
    @Inject lateinit var mediaSourceFactory: HttpDataSource.Factory
    private lateinit var mediumDescriptor: MediumDescriptor
    /**
     * Once true, updatePlayWhenReady no longer starts playback on its own; it only keeps whatever
     * playWhenReady already holds.
     */
    private var hasAttemptedAutoPlay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // TODO consider sharing the ExoPlayer instance
        exoPlayer =
            ExoPlayer.Builder(requireContext())
                .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(requireContext(), mediaSourceFactory)))
                .setAudioAttributes(AudioAttributes.DEFAULT, true)
                .setHandleAudioBecomingNoisy(true)
                .build()

        // Fails with IllegalArgumentException when the arguments lack "medium_descriptor". The
        // descriptor is later compared by equality with the focused one to decide whether this
        // page plays.
        mediumDescriptor = requireNotNull(requireArguments().getParcelable("medium_descriptor")) {
            "Expected medium descriptor"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMediaShowVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playerView.player = exoPlayer

        // Pushes controller visibility into the parent chrome state; the chromeState observer
        // below does the reverse. Both directions skip redundant updates, which stops the two from
        // echoing each other endlessly.
        binding.playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            // Note: The list of visible items is not observable.
            // We can inspect current visibility with (binding.playerView.isControllerFullyVisible)
            // Best approach may be to observer here and change the parentViewModel.chromeState.
            val parentChromeState = parentViewModel.unsafeChromeState
            if (visibility == View.VISIBLE) {
                if (parentChromeState != MediaShowChromeState.Visible) {
                    parentViewModel.setChromeState(MediaShowChromeState.Visible)
                }
            } else if (parentChromeState != MediaShowChromeState.Gone) {
                parentViewModel.setChromeState(MediaShowChromeState.Gone)
            }
        })

        parentViewModel.focusedDescriptor.observe(overriddenViewLifecycleOwner) {
            // This page counts as focused only when the unwrapped focused descriptor equals its
            // own, so swiping to another page pauses this one.
            val isFocused = it.unwrap() == mediumDescriptor
            setFocused(isFocused)
        }

        parentViewModel.chromeState.observe(overriddenViewLifecycleOwner) { chromeState ->
            // TODO - would be nice to remove the hardcoded "isControllerFullyVisible" checks
            // See if we can find the controller items and get an observer set
            // (maybe the visbility of the top and bottom layout items)
            when (chromeState) {
                // Entry is treated like Visible, so the controller shows as soon as the viewer
                // opens.
                MediaShowChromeState.Entry, MediaShowChromeState.Visible -> if (!binding.playerView.isControllerFullyVisible) {
                    binding.playerView.showController()
                }

                MediaShowChromeState.LowProfile, MediaShowChromeState.Gone -> if (binding.playerView.isControllerFullyVisible) {
                    binding.playerView.hideController()
                }
            }
        }

        exoPlayer.addListener(playbackListener)

        // A non-Video type is not rejected here; the throw only happens when the mapped LiveData
        // emits while it is observed.
        val videoViewModel =
            parentViewModel.typeFor(mediumDescriptor).map { mediaPreviewType ->
                when (mediaPreviewType) {
                    is MediaPreviewType.Video -> mediaPreviewType.viewModel
                    else -> throw IllegalArgumentException("Illegal type found for video fragment $mediaPreviewType")
                }
            }

        videoViewModel.observe(overriddenViewLifecycleOwner) { viewModel ->
            viewModel.videoUrl.observe(overriddenViewLifecycleOwner) { videoUrl ->
                exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
                // Each URL replaces the current media item and prepares it, and playback starts
                // only if playWhenReady is already true.
                exoPlayer.prepare()
            }
        }

        // Applying insets to remove bottom controls from underneath the navigation bar.
        val controlsWrapper = binding.playerView.findViewById<View>(R.id.exo_player_bottom_controls_wrapper)!!
        val controlsBackground = binding.playerView.findViewById<View>(R.id.exo_player_bottom_controls_background)!!
        // For example, with a 60px bar height and a 48px bottom inset, the background grows to
        // 108px while the controls sit 48px up. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            controlsWrapper.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                rightMargin = insets.right
                bottomMargin = insets.bottom
            }

            controlsBackground.updateLayoutParams<ViewGroup.LayoutParams> {
                val defaultTimeBarHeight = resources.getDimensionPixelSize(androidx.media3.ui.R.dimen.exo_styled_bottom_bar_height)
                height = defaultTimeBarHeight + insets.bottom
            }

            windowInsets
        }
    }

    private val playbackListener =
        object : Player.Listener {
            // Any start of playback, including one the user triggers, counts as the single
            // auto-play attempt.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    hasAttemptedAutoPlay = true
                }
            }
        }

    /**
     * Returns null once the view is destroyed, because it reads _binding directly.
     */
    override val presentedContentDismissible: View? get() = _binding?.playerView

    override fun onResume() {
        super.onResume()
        setResumed(true)
    }

    override fun onPause() {
        // The player is paused before the superclass pause runs.
        setResumed(false)
        super.onPause()
    }

    /**
     * The listener and player are detached before the binding is dropped. The player outlives the
     * view and is released only in onDestroy.
     */
    override fun onDestroyView() {
        exoPlayer.removeListener(playbackListener)
        binding.playerView.player = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    private fun setResumed(value: Boolean) {
        isResumed = value
        updatePlayWhenReady()
    }

    private fun setFocused(value: Boolean) {
        isFocused = value
        updatePlayWhenReady()
    }

    private fun updatePlayWhenReady() {
        if (isResumed && isFocused) {
            // On the first focus, false || !false gives true, so the video auto-plays. If the user
            // paused and later refocuses the page, false || !true stays false, so the video does
            // not restart. A player that is still playing stays true.
            exoPlayer.playWhenReady = exoPlayer.playWhenReady || !hasAttemptedAutoPlay
            hasAttemptedAutoPlay = true
        } else {
            exoPlayer.playWhenReady = false
        }
    }
}
