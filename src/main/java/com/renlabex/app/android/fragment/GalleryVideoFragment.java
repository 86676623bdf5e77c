/*
 * Plays one gallery video in a FensterVideoView driven by a MediaController that also receives a
 * placeholder image. onCreate parses the Media from JSON in the arguments and decides whether to
 * autoplay. onCreateView makes the controller the view's media controller and its play-state and
 * prepared listener, then loads the MP4 URL at a saved offset. onPause records whether the video
 * was playing, and onSaveInstanceState stores that flag so a recreated fragment restores both
 * autoplay and position. Controller visibility changes are posted on the event bus, and bus events
 * pause playback or show the controls again.
 */
package com.renlabex.app.android.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.malmstein.fenster.controller.FensterPlayerControllerVisibilityListener;
import com.malmstein.fenster.view.FensterVideoView;
import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.GalleryActivityChromeVisibilityRequestEvent;
import com.renlabex.app.android.event.GalleryPauseAllPlaybackEvent;
import com.renlabex.app.android.model.GallerySystemUiVisibilityChangedEvent;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.view.MediaController;

public class GalleryVideoFragment extends RenlabexFragment implements FensterPlayerControllerVisibilityListener {
    private static final String BUNDLE_MEDIA = ".GalleryImageFragment.media";
    /**
     * Seek position is stored in seconds, as returned by getCurrentPositionInSeconds.
     */
    private static final String BUNDLE_SEEK_POSITION = ".GalleryImageFragment.seekPos";
    private static final String BUNDLE_START_IMMEDIATELY = ".GalleryImageFragment.startImmediately";
    FensterVideoView textureView;
    MediaController controller;
    ImageView photoPlaceholder;
    private Media media;
    private boolean startImmediately;
    /**
     * Captured in onPause before pausing, because after the pause isPlaying no longer shows
     * whether the video was running.
     */
    private boolean wasPlayingBeforePause;

    public static GalleryVideoFragment newInstance(Media media) {
        GalleryVideoFragment fragment = new GalleryVideoFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_MEDIA, media.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        String media_string = args.getString(BUNDLE_MEDIA);
        if (media_string != null) {
            media = Json.fromJson(media_string, Media.class);
        }
        if (media == null) {
            throw new IllegalStateException("GalleryVideoFragment created without media argument arg(" + media_string + ")");
        }
        if (savedInstanceState == null) {
            // On first creation a key that newInstance never writes decides autoplay, defaulting
            // to false. On recreation the saved playing state decides instead, so a video that was
            // paused stays paused.
            startImmediately = args.getBoolean(".GalleryAdapter.itemRequestsFocus", false);
        } else {
            startImmediately = savedInstanceState.getBoolean(BUNDLE_START_IMMEDIATELY, false);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment_view = inflater.inflate(R.layout.gallery_video, container, false);

        ButterKnife.bind(this, fragment_view);

        // Offset in seconds, 0 on a fresh start; setVideo uses it so playback resumes where it was
        // saved.
        int startAt = savedInstanceState != null ? savedInstanceState.getInt(BUNDLE_SEEK_POSITION, 0) : 0;
        controller.setMedia(media, photoPlaceholder);
        controller.setVisibilityListener(this);
        // The controller is registered for the prepared and play-state callbacks before setVideo,
        // so it is listening when the video loads.
        textureView.setMediaController(controller);
        textureView.setOnPlayStateListener(controller);
        textureView.setOnPreparedListener(controller);
        textureView.setVideo(Uri.parse(media.mp4VideoUrl), startAt);
        if (startImmediately) {
            // Autoplays only when the arguments or the saved state asked for it.
            textureView.start();
        }

        return fragment_view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onResume() {
        super.onResume();

        if (controller != null) {
            // Shows the controls again each time the page resumes.
            controller.show();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (textureView != null) {
            wasPlayingBeforePause = textureView.isPlaying();
            textureView.pause();
        } else {
            wasPlayingBeforePause = false;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (textureView != null) {
            outState.putInt(BUNDLE_SEEK_POSITION, textureView.getCurrentPositionInSeconds());
            // This flag becomes startImmediately after recreation, which ties autoplay to whether
            // playback was running at pause time.
            outState.putBoolean(BUNDLE_START_IMMEDIATELY, wasPlayingBeforePause);
        }
    }

    @Override public void onControlsVisibilityChange(boolean visible) {
        // Posts the controls' visibility on the app event bus as a chrome visibility request.
        RenlabexApp.getEventBus().post(new GalleryActivityChromeVisibilityRequestEvent(visible));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPausePlaybackEvent(GalleryPauseAllPlaybackEvent event) {
        // Checks only textureView, since controller is bound and unbound together with it.
        if (textureView != null) {
            textureView.pause();
            controller.show(0);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGalleryUiVisibilityChanged(GallerySystemUiVisibilityChangedEvent event) {
        // Only a change to visible shows the controls; hiding the system UI leaves them as they
        // are.
        if (event.isVisible()) {
            if (controller != null) {
                controller.show();
            }
        }
    }
}
