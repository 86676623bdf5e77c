/*
 * Binds the response_view layout, which is inflated into a required parent that serves as the
 * binding's root. bind looks up twelve required children covering audio, avatar, content and error
 * containers, and text views such as title, message and date. Each lookup must succeed before the
 * next runs. The first id that cannot be found ends the search with a NullPointerException naming
 * it, so the binding is only created when every view is present.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.common.response.ResponseMediaView;
import renlabex.ui.skeleton.VeilableImageView;

/**
 * A view binding for `R.layout.response_view` resource.
 */
public final class ResponseViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout audioView;

  @NonNull
  public final VeilableImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout error;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ResponseMediaView media;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout textContentContainer;

  @NonNull
  public final TextView title;

  private ResponseViewBinding(@NonNull View rootView, @NonNull LinearLayout audioView,
      @NonNull VeilableImageView avatar, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView date,
      @NonNull ConstraintLayout error, @NonNull ImageView errorIcon, @NonNull TextView errorText,
      @NonNull ResponseMediaView media, @NonNull TextView message,
      @NonNull ConstraintLayout textContentContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.avatar = avatar;
    this.content = content;
    this.contentContainer = contentContainer;
    this.date = date;
    this.error = error;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.media = media;
    this.message = message;
    this.textContentContainer = textContentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not prevent null at runtime, so this check reports a null parent by name
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the inflater attach the layout's views to it, and the parent is then
    // both the search root and the value getRoot returns.
    inflater.inflate(R.layout.response_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ResponseViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups follow alphabetical order of the ids, from audio_view to title. If a layout
      // variant omits several of these views, only the earliest in this order appears in the
      // error.
      id = R.id.audio_view;
      LinearLayout audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The declared types must match the views in the layout. For example, avatar must be a
      // VeilableImageView and media a ResponseMediaView, or the assignment from the generic lookup
      // fails with ClassCastException.
      VeilableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.error;
      // error, error_icon and error_text are three separate required views. Binding fails if the
      // layout lacks the error container even when the icon and text exist.
      ConstraintLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.media;
      ResponseMediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.text_content_container;
      ConstraintLayout textContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ResponseViewBinding(rootView, audioView, avatar, content, contentContainer, date,
          error, errorIcon, errorText, media, message, textContentContainer, title);
    }
    // Reached only by a break. The message uses the resource name of the last id assigned, which
    // is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
