/*
 * Binds the response_audio_view layout, whose root is a ResponseAudioView, to fields for its
 * play/pause image, seek bar, time text and progress bar. inflate inflates the layout detached,
 * optionally adds it to the parent, and calls bind. bind looks up the children by ID in a fixed
 * order and stops at the first one missing. It casts the root once for contentContainer and once
 * for rootView, so both fields hold the same view.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.common.response.ResponseAudioView;

public final class ResponseAudioViewBinding implements ViewBinding {
  @NonNull
  private final ResponseAudioView rootView;

  @NonNull
  public final ImageView audioPlayPause;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final TextView audioTime;

  /**
   * Identical to rootView; taken by casting the root, not found by ID.
   */
  @NonNull
  public final ResponseAudioView contentContainer;

  @NonNull
  public final ProgressBar loading;

  private ResponseAudioViewBinding(@NonNull ResponseAudioView rootView,
      @NonNull ImageView audioPlayPause, @NonNull SeekBar audioSeekBar, @NonNull TextView audioTime,
      @NonNull ResponseAudioView contentContainer, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.audioPlayPause = audioPlayPause;
    this.audioSeekBar = audioSeekBar;
    this.audioTime = audioTime;
    this.contentContainer = contentContainer;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ResponseAudioView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding happens after inflation and before bind, so a missing child throws only after the view
   * is already in the parent.
   */
  @NonNull
  public static ResponseAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.response_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseAudioViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // The order of checks decides which ID is reported: for example, if both audio_time and
    // loading are absent, the loop stops at audio_time and the message names it.
    missingId: {
      id = R.id.audio_play_pause;
      ImageView audioPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayPause == null) {
        break missingId;
      }

      id = R.id.audio_seek_bar;
      SeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.audio_time;
      TextView audioTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTime == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a wrong root type throws ClassCastException before a
      // missing loading bar can be reported.
      ResponseAudioView contentContainer = (ResponseAudioView) rootView;

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ResponseAudioViewBinding((ResponseAudioView) rootView, audioPlayPause, audioSeekBar, audioTime, contentContainer, loading);
    }
    // id holds the last ID assigned before the break, which is the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
