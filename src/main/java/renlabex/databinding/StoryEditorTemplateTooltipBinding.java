/*
 * Inflates the story_editor_template_tooltip layout, or binds one already inflated, and keeps
 * typed references to the tooltip root and its subtitle and title text views. bind looks up the
 * two children by id and throws with the name of the first one absent, so both fields of a built
 * instance are non-null.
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
import renlabex.ui.editor.story.toolbar.template.tooltip.StoryEditorTemplateTooltip;

public final class StoryEditorTemplateTooltipBinding implements ViewBinding {
  @NonNull
  private final StoryEditorTemplateTooltip rootView;

  @NonNull
  public final TextView tooltipSubtitle;

  @NonNull
  public final TextView tooltipTitle;

  private StoryEditorTemplateTooltipBinding(@NonNull StoryEditorTemplateTooltip rootView,
      @NonNull TextView tooltipSubtitle, @NonNull TextView tooltipTitle) {
    this.rootView = rootView;
    this.tooltipSubtitle = tooltipSubtitle;
    this.tooltipTitle = tooltipTitle;
  }

  @Override
  @NonNull
  public StoryEditorTemplateTooltip getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryEditorTemplateTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryEditorTemplateTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the tooltip root itself. attachToParent true adds the root
    // to parent by hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.story_editor_template_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryEditorTemplateTooltipBinding bind(@NonNull View rootView) {
    int id;
    // The subtitle is searched first. If it is missing, id stays at tooltip_subtitle, the
    // exception names it, and tooltip_title is not searched.
    missingId: {
      id = R.id.tooltip_subtitle;
      TextView tooltipSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipSubtitle == null) {
        break missingId;
      }

      id = R.id.tooltip_title;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      // The root must be a StoryEditorTemplateTooltip for the cast to succeed.
      return new StoryEditorTemplateTooltipBinding((StoryEditorTemplateTooltip) rootView,
          tooltipSubtitle, tooltipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
