/*
 * Binds the media_preview_button layout, a MediaPreviewButton root with one title TextView. It
 * serves as a standalone layout through inflate. It is also the nested binding that
 * MediaPreviewBinding builds twice, once per button, by passing each found view to bind.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.common.cell.MediaPreviewButton;

public final class MediaPreviewButtonBinding implements ViewBinding {
  @NonNull
  private final MediaPreviewButton rootView;

  @NonNull
  public final TextView title;

  private MediaPreviewButtonBinding(@NonNull MediaPreviewButton rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public MediaPreviewButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view the MediaPreviewButton root. Attaching, when
    // asked for, is a separate addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.media_preview_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // title is the single required child. When it is absent, the error names it, and a nested
    // caller such as MediaPreviewBinding lets the exception propagate.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a MediaPreviewButton, or the cast throws ClassCastException.
      return new MediaPreviewButtonBinding((MediaPreviewButton) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
