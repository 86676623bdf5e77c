/*
 * Binds the post_view layout, a ConstraintLayout root holding a post's author, avatar, category
 * chips, date, media, message and title views. inflate reads the layout and hands its root to
 * bind. bind looks up the seven children in turn and builds the binding only when all are present;
 * otherwise it throws, naming the first absent id.
 */
package renlabex.databinding;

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

import renlabex.R;
import renlabex.ui.common.media.PostListMediaView;
import renlabex.ui.skeleton.VeilableImageView;

public final class PostViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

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
    // No parent is given, so the view is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_view, parent, false);
    // Attachment is done here instead of by the inflater; a true flag with a null parent fails on
    // this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // Writing id before each lookup is what lets the code after the labeled block know which
      // view was missing.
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

      // category_container is looked up as a ChipGroup; a view of another class under this id
      // throws ClassCastException rather than reaching the null check.
      id = R.id.category_container;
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

      // Only reached once every lookup above returned non-null; the root must itself be a
      // ConstraintLayout for this cast.
      return new PostViewBinding((ConstraintLayout) rootView, author, avatar, categoryContainer,
          date, media, message, title);
    }
    // Example: a layout with no date view leaves id as R.id.date, so the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
