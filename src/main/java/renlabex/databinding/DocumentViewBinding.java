/*
 * Binds the document_view layout, rooted at a DocumentView, exposing a VeilableImageView icon, an
 * inner ConstraintLayout and two text views for size and title. It is used on its own through
 * inflate and also nested inside DocumentButtonBinding through bind. bind resolves the four
 * children in the order icon, layout, size, title and throws on the first one that is missing.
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

import renlabex.R;
import renlabex.ui.cell.DocumentView;
import renlabex.ui.skeleton.VeilableImageView;

public final class DocumentViewBinding implements ViewBinding {
  @NonNull
  private final DocumentView rootView;

  @NonNull
  public final VeilableImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView title;

  private DocumentViewBinding(@NonNull DocumentView rootView, @NonNull VeilableImageView icon,
      @NonNull ConstraintLayout layout, @NonNull TextView size, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.size = size;
    this.title = title;
  }

  @Override
  @NonNull
  public DocumentView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind run on the tree's own root; had the inflater attached
    // it, the returned view would be the parent instead.
    View root = inflater.inflate(R.layout.document_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its id.
    int id;
    // id tracks the lookup in progress; for example if icon and layout resolve but size does not,
    // the break leaves id at R.id.size and the exception names that resource.
    missingId: {
      id = R.id.icon;
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a DocumentView; another type throws
      // ClassCastException.
      return new DocumentViewBinding((DocumentView) rootView, icon, layout, size, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
