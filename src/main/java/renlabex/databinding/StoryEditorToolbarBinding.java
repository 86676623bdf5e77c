/*
 * Binds the story editor toolbar layout, whose root is a StoryEditorToolbar. It exposes a nested
 * binding for the action item container, a ViewStub for the color picker and a ViewAnimator that
 * switches toolbar views. Both inflate overloads end in bind, which resolves the three children in
 * a fixed order. It either builds the binding or throws for the first id it cannot find.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.story.toolbar.StoryEditorToolbar;

public final class StoryEditorToolbarBinding implements ViewBinding {
  @NonNull
  private final StoryEditorToolbar rootView;

  @NonNull
  public final EditorToolbarItemContainerBinding actionItemContainer;

  @NonNull
  public final ViewStub colorPickerStub;

  @NonNull
  public final ViewAnimator toolbarViewSwitcher;

  private StoryEditorToolbarBinding(@NonNull StoryEditorToolbar rootView,
      @NonNull EditorToolbarItemContainerBinding actionItemContainer,
      @NonNull ViewStub colorPickerStub,
      @NonNull ViewAnimator toolbarViewSwitcher) {
    this.rootView = rootView;
    this.actionItemContainer = actionItemContainer;
    this.colorPickerStub = colorPickerStub;
    this.toolbarViewSwitcher = toolbarViewSwitcher;
  }

  @Override
  @NonNull
  public StoryEditorToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryEditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryEditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached below when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.story_editor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryEditorToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the view it was looking for.
    missingId: {
      id = R.id.action_item_container;
      View actionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionItemContainer == null) {
        break missingId;
      }
      // The container view is wrapped in its own binding class instead of being stored as a plain
      // View, so callers reach its children through actionItemContainer.
      EditorToolbarItemContainerBinding binding_actionItemContainer = EditorToolbarItemContainerBinding.bind(actionItemContainer);

      // Reassigning id before each lookup keeps the message exact. If color_picker_stub is absent,
      // id equals R.id.color_picker_stub at the break, and the exception names that resource.
      id = R.id.color_picker_stub;
      ViewStub colorPickerStub = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerStub == null) {
        break missingId;
      }

      id = R.id.toolbar_view_switcher;
      ViewAnimator toolbarViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewSwitcher == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a StoryEditorToolbar.
      return new StoryEditorToolbarBinding((StoryEditorToolbar) rootView, binding_actionItemContainer, colorPickerStub, toolbarViewSwitcher);
    }
    // Only reached through a break, so id always names the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
