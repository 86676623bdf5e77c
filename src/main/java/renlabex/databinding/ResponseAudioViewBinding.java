/*
 * Holds typed references to the views of the response_audio_view layout, whose root is a
 * ResponseAudioView that also serves as contentContainer. Both inflate paths end in bind, which
 * can also be called directly on a root that is already inflated. bind looks up each required
 * child by id and throws a NullPointerException naming the first id it cannot find.
 */
package renlabex.databinding;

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

import renlabex.R;
import renlabex.ui.common.response.ResponseAudioView;

/**
 * A view binding for `R.layout.response_audio_view` resource.
 */
public final class ResponseAudioViewBinding implements ViewBinding {
  @NonNull
  private final ResponseAudioView rootView;

  @NonNull
  public final ImageView audioPlayPause;

  @NonNull
  public final SeekBar audioSeekBar;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final ResponseAudioView contentContainer;

  @NonNull
  public final ProgressBar loading;

  private ResponseAudioViewBinding(@NonNull ResponseAudioView rootView,
      @NonNull ImageView audioPlayPause, @NonNull SeekBar audioSeekBar,
      @NonNull TextView audioTime, @NonNull ResponseAudioView contentContainer,
      @NonNull ProgressBar loading) {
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

  @NonNull
  public static ResponseAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and adds the view by hand below, so the parent still supplies layout
    // params while the method always binds the inflated root rather than the parent.
    // attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.response_audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseAudioViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place for the
    // message. For example, if the seek bar is absent, id still holds R.id.audio_seek_bar when
    // control reaches the throw.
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

      // The root is used as contentContainer without a lookup, so both fields point at the same
      // view; the cast throws ClassCastException if the root is any other view type.
      ResponseAudioView contentContainer = (ResponseAudioView) rootView;

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ResponseAudioViewBinding((ResponseAudioView) rootView, audioPlayPause, audioSeekBar,
          audioTime, contentContainer, loading);
    }
    // Control reaches this line only through a break, because the block otherwise returns; the
    // numeric id is turned into its resource name so the error names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
