/*
 * Binds the template selector preview cell, whose root is a TemplateSelectorPreviewCell exposing
 * an icon view, an inner ConstraintLayout and a title TextView. inflate always ends in bind, which
 * looks the three up in the order icon, layout, title. Only the first missing one is reported.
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
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorPreviewCell;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorPreviewIconView;

public final class TemplateSelectorPreviewCellBinding implements ViewBinding {
  @NonNull
  private final TemplateSelectorPreviewCell rootView;

  @NonNull
  public final TemplateSelectorPreviewIconView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  private TemplateSelectorPreviewCellBinding(@NonNull TemplateSelectorPreviewCell rootView,
      @NonNull TemplateSelectorPreviewIconView icon, @NonNull ConstraintLayout layout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @NonNull
  public TemplateSelectorPreviewCell getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateSelectorPreviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateSelectorPreviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params. Attaching happens next only if asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.template_selector_preview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateSelectorPreviewCellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on any missing child, leaving id on that child's resource id.
    missingId: {
      id = R.id.icon;
      TemplateSelectorPreviewIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The lookup searches below rootView rather than rootView itself, so layout is an inner
      // ConstraintLayout and not the root cell.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a TemplateSelectorPreviewCell.
      return new TemplateSelectorPreviewCellBinding((TemplateSelectorPreviewCell) rootView, icon, layout, title);
    }
    // For example, with icon and layout present but title missing, id is R.id.title here, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
