/*
 * Binds the post_view layout, a ConstraintLayout whose seven children show a post's author,
 * avatar, category chips, date, media, message and title. Both inflate paths end in bind, which
 * finds each child by id in that order. It either returns a binding holding all seven or throws
 * with the name of the first missing id. The binding only holds references; filling the views is
 * up to its callers.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.renlabex.common.android.ui.skeleton.VeilableImageView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.common.media.PostListMediaView;

public final class PostViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * The avatar id must resolve to a VeilableImageView or a subclass, since the lookup result is
   * assigned to that type.
   */
  @NonNull
  public final VeilableImageView avatar;

  @NonNull
  public final ChipGroup categoryContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final PostListMediaView media;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private PostViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull VeilableImageView avatar, @NonNull ChipGroup categoryContainer,
      @NonNull TextView date, @NonNull PostListMediaView media, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.categoryContainer = categoryContainer;
    this.date = date;
    this.media = media;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attachment is a separate step
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.post_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early is the only route to the exception. A successful pass returns from
    // inside it, so id is read below only after a failed lookup.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      VeilableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.category_container;
      // The generic lookup casts on assignment; a view with this id of another class throws
      // ClassCastException here.
      ChipGroup categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.media;
      PostListMediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new PostViewBinding((ConstraintLayout) rootView, author, avatar, categoryContainer,
          date, media, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
