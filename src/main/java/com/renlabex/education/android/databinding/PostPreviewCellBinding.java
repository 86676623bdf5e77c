/*
 * Binds the post_preview_cell layout: a FrameLayout root around a ConstraintLayout content area, a
 * content separator, a PostPreviewExtraView and a PostView. bind looks the four children up in
 * order and wraps the separator in its own ContentSeparatorBinding. It returns a binding only when
 * every view is found; otherwise it throws with the name of the first missing id.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.databinding.ContentSeparatorBinding;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.messages.post.PostView;
import com.renlabex.education.android.ui.messages.show.PostPreviewExtraView;

public final class PostPreviewCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ContentSeparatorBinding contentSeparator;

  @NonNull
  public final PostPreviewExtraView extras;

  @NonNull
  public final PostView post;

  private PostPreviewCellBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ContentSeparatorBinding contentSeparator,
      @NonNull PostPreviewExtraView extras, @NonNull PostView post) {
    this.rootView = rootView;
    this.content = content;
    this.contentSeparator = contentSeparator;
    this.extras = extras;
    this.post = post;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostPreviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostPreviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the returned root can be bound whether or not it
    // joins parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.post_preview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPreviewCellBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress. Breaking out of the block jumps to the error path with
    // that id, so views after the first missing one are never searched.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The separator's id comes from the common library's R class, not this app's, matching the
      // ContentSeparatorBinding that the same library provides.
      id = com.renlabex.common.android.R.id.content_separator;
      View contentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (contentSeparator == null) {
        break missingId;
      }
      // The separator keeps its nested binding, so callers reach its inner views through
      // contentSeparator instead of looking them up again.
      ContentSeparatorBinding binding_contentSeparator = ContentSeparatorBinding.bind(contentSeparator);

      id = R.id.extras;
      PostPreviewExtraView extras = ViewBindings.findChildViewById(rootView, id);
      if (extras == null) {
        break missingId;
      }

      id = R.id.post;
      PostView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type fails here with ClassCastException.
      return new PostPreviewCellBinding((FrameLayout) rootView, content, binding_contentSeparator,
          extras, post);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
