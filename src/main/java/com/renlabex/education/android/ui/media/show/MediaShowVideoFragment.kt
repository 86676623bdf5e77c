/*
 * Plays one video medium as a page of a media-show flow, with an ExoPlayer that lives from
 * onCreate to onDestroy while the player view is bound only between onViewCreated and
 * onDestroyView. A MediaShowViewModel shared across the navigation graph drives it. Its focused
 * descriptor marks whether this page is focused, its chrome state shows or hides the player
 * controls, and its typed preview supplies the video URL to load. Playback may run only while the
 * fragment is both resumed and focused, and it starts by itself at most once. Changes in
 * controller visibility are written back into the chrome state, and the system-bar insets pad the
 * bottom controls.
 */
package com.renlabex.education.android.ui.media.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Transformations
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentMediaShowVideoBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MediaShowVideoFragment : Hilt_MediaShowVideoFragment(), DismissiblePresentedContentProvider {

    override val screenName = Screen.MediaShowVideo

    @Inject
    lateinit var mediaSourceFactory: HttpDataSource.Factory

    /**
     * Scoped to the media_show_navigation graph, so every page in that flow reads and writes the
     * same focus and chrome state.
     */
    private val parentViewModel: MediaShowViewModel by hiltNavGraphViewModels<MediaShowViewModelImpl>(R.id.media_show_navigation)

    private lateinit var mediumDescriptor: MediumDescriptor

    private lateinit var exoPlayer: ExoPlayer

    private var _binding: FragmentMediaShowVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any read outside that window throws.
     */
    private val binding get() = _binding!!

    private var isFocused: Boolean = false
    private var isResumed: Boolean = false

    /**
     * Reads the nullable backing field so that it yields null after the view is destroyed instead
     * of throwing.
     */
    override val presentedContentDismissible: View? get() = _binding?.playerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The player is built here rather than with the view, so it survives view recreation.
        // DefaultDataSource serves local URIs itself and sends network requests through the
        // injected HTTP factory. Passing true with the audio attributes lets the player manage
        // audio focus, and becoming-noisy handling pauses playback when audio output is unplugged.
        val player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(requireContext(), mediaSourceFactory)))
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setHandleAudioBecomingNoisy(true)
            .build()

        this.exoPlayer = player

        // A fragment created without this argument fails here, before any view exists.
        this.mediumDescriptor =
            requireArguments().getParcelable("medium_descriptor")
                ?: throw IllegalArgumentException("Expected medium descriptor")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = FragmentMediaShowVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.playerView.player = exoPlayer

        binding.playerView.setControllerVisibilityListener { visibility ->
            // Mirror the player controls' visibility into the chrome state.
            val currentChromeState = parentViewModel.getUnsafeChromeState()

            // The state is written only when it differs, which keeps this listener and the chrome
            // observer below from calling each other back and forth.
            if (visibility == View.VISIBLE) {
                if (currentChromeState != MediaShowChromeState.Visible) {
                    parentViewModel.setChromeState(MediaShowChromeState.Visible)
                }
            } else {
                if (currentChromeState != MediaShowChromeState.Gone) {
                    parentViewModel.setChromeState(MediaShowChromeState.Gone)
                }
            }
        }

        // The page counts as focused only when the shared focused descriptor equals this
        // fragment's own descriptor.
        parentViewModel.getFocusedDescriptor().observe(overriddenViewLifecycleOwner()) { descriptor ->
            setFocused((descriptor.unwrap() == mediumDescriptor))
        }

        parentViewModel.getChromeState().observe(overriddenViewLifecycleOwner()) { visibility ->
            when(visibility) {
                // Entry is treated like Visible, so the controls are shown when the flow is
                // entered.
                MediaShowChromeState.Entry,
                MediaShowChromeState.Visible -> {
                    if (!binding.playerView.isControllerFullyVisible) {
                        binding.playerView.showController()
                    }
                }
                MediaShowChromeState.Gone,
                MediaShowChromeState.LowProfile -> {
                    if (binding.playerView.isControllerFullyVisible) {
                        binding.playerView.hideController()
                    }
                }
            }
        }

        // Removed again in onDestroyView, so each view lifetime adds exactly one listener.
        exoPlayer.addListener(playbackListener)

        // Only a Video preview is valid here; any other type throws. Each URL emitted replaces the
        // media item and prepares it, and updatePlayWhenReady decides whether it starts.
        Transformations
            .map(parentViewModel.typeFor(mediumDescriptor)) { type ->
                return@map when (type) {
                    is MediaPreviewType.Video -> type.viewModel
                    is MediaPreviewType.EmptyState,
                    is MediaPreviewType.Image ->
                        throw IllegalArgumentException("Illegal type found for video fragment $type")
                }
            }
            .observe(overriddenViewLifecycleOwner()) { viewModel ->

                viewModel.getVideoUrl().observe(overriddenViewLifecycleOwner()) { url ->
                    exoPlayer.setMediaItem(MediaItem.fromUri(url))
                    exoPlayer.prepare()
                }

            }

        val bottomControlsWrapper =
            binding.playerView.findViewById<View>(R.id.exo_player_bottom_controls_wrapper)

        val bottomControlsBackground =
            binding.playerView.findViewById<View>(R.id.exo_player_bottom_controls_background)

        // Margins match the system-bar insets, and the background grows by the bottom inset. For
        // example, a 60px bar over a 48px navigation bar gives a 108px background. The insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            val playerControlsConstraints = bottomControlsWrapper.layoutParams as ViewGroup.MarginLayoutParams
            playerControlsConstraints.leftMargin = insets.left
            playerControlsConstraints.rightMargin = insets.right
            playerControlsConstraints.bottomMargin = insets.bottom
            bottomControlsWrapper.layoutParams = playerControlsConstraints

            bottomControlsBackground.updateLayoutParams<ViewGroup.LayoutParams> {
                height = resources.getDimensionPixelSize(androidx.media3.ui.R.dimen.exo_styled_bottom_bar_height) + insets.bottom

            }

            windowInsets
        }
    }

    override fun onResume() {
        super.onResume()

        setResumed(true)
    }

    override fun onPause() {
        // Stops playback before the superclass pause runs.
        setResumed(false)

        super.onPause()
    }

    /**
     * Only the view side is torn down here; the player stays alive until onDestroy releases it.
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

    private fun setResumed(resumed: Boolean) {
        isResumed = resumed

        updatePlayWhenReady()
    }

    private fun setFocused(focused: Boolean) {
        isFocused = focused

        updatePlayWhenReady()
    }

    /**
     * On the first resumed-and-focused pass, playWhenReady becomes false || true, which is true.
     * Pausing then sets it to false, so after resuming it stays false || false, which is false,
     * and the user must start playback again.
     */
    private fun updatePlayWhenReady() {
        if (isResumed && isFocused) {
            exoPlayer.playWhenReady = exoPlayer.playWhenReady || !hasAttemptedAutoPlay
            hasAttemptedAutoPlay = true
        } else {
            exoPlayer.playWhenReady = false
        }
    }

    private var hasAttemptedAutoPlay = false

    /**
     * Counts a playback that really starts, including one the user starts, as the one-time
     * auto-play, so auto-play is not tried afterwards.
     */
    private val playbackListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                hasAttemptedAutoPlay = true
            }
        }
    }

}
