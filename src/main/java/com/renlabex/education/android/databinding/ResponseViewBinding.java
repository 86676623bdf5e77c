/*
 * Binds the response_view layout, whose views are inflated into a required parent that then
 * becomes the binding's root. The binding exposes twelve children: an avatar, title, date,
 * message, audio view, media view, several containers, and an error area with icon and text.
 * inflate attaches the views to the parent and binds the parent. bind looks up every child by ID,
 * in the order the fields are declared, and stops at the first one missing. The root is never
 * cast, so any View holding these descendants works.
 */
package com.renlabex.education.android.databinding;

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

import com.renlabex.common.android.ui.skeleton.VeilableImageView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.common.response.ResponseMediaView;

public final class ResponseViewBinding implements ViewBinding {
  /**
   * Holds whichever View was passed to bind; after inflate it is the parent given there.
   */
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

  /**
   * A container that is separate from errorIcon and errorText; all three are looked up on their
   * own from the root rather than from each other.
   */
  @NonNull
  public final ConstraintLayout error;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  /**
   * A custom view type; findChildViewById returns it already cast, so a view of another class with
   * this ID throws ClassCastException.
   */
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

  /**
   * The parent cannot be null, because the layout is inflated into it and it then serves as the
   * root.
   */
  @NonNull
  public static ResponseViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the annotation does not stop null at run time; the exception message
    // is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.response_view, parent);
    // bind runs on the parent, so every ID below is searched among all of the parent's
    // descendants, not only the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static ResponseViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // Each failed lookup leaves id at its own ID. For example, if date and title both lack views,
    // id is R.id.date when the block breaks, and only date is named.
    missingId: {
      id = R.id.audio_view;
      LinearLayout audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.avatar;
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

      // Being found here does not mean media's inner views exist; this method checks only its own
      // ID.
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

      // The argument order must match the constructor's parameter order; content and
      // contentContainer, for example, share a type, so swapping them would still compile.
      return new ResponseViewBinding(rootView, audioView, avatar, content, contentContainer, date, error, errorIcon, errorText, media, message, textContentContainer, title);
    }
    // Builds the message from the resource name of the first missing ID, in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
