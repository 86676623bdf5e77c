package com.renlabex.app.android.event;

/**
 * Send this event when the activity is paused so player fragment can stop playback if necessary.
 */
public class GalleryPauseAllPlaybackEvent {}
