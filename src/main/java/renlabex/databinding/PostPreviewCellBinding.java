/*
 * Wraps an inflated post_preview_cell layout in an object whose fields point at its required child
 * views, so callers skip repeated id lookups. Either inflate method reads the layout and passes
 * the root to bind. bind finds each child by id, wraps the content separator in its own
 * ContentSeparatorBinding, and builds the instance. A missing child aborts with an exception
 * naming its id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.messages.post.PostView;
import renlabex.ui.messages.show.PostPreviewExtraView;

/**
 * Holds references only: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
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

  private PostPreviewCellBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout content,
      @NonNull ContentSeparatorBinding contentSeparator, @NonNull PostPreviewExtraView extras,
      @NonNull PostView post) {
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
    // Passing parent while attach is false lets the inflater use the parent's layout params
    // without adding the view. The add happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.post_preview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPreviewCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_separator;
      View contentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (contentSeparator == null) {
        break missingId;
      }
      // The separator's own children are reached through this nested binding rather than as fields
      // here.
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

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new PostPreviewCellBinding((FrameLayout) rootView, content,
          binding_contentSeparator, extras, post);
    }
    // Example: if content is found but content_separator is not, id still holds
    // R.id.content_separator, and getResourceName turns it into the full package:type/name string
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
