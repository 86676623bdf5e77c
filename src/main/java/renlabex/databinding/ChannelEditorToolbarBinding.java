/*
 * Binds a ChannelEditorToolbar root with two required parts: an included item container, exposed
 * through its own binding, and a ViewAnimator. bind looks up action_item_container first and wraps
 * it at once. It then looks up toolbar_view_switcher. If either lookup fails, the exception names
 * the missing resource.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.channel.toolbar.ChannelEditorToolbar;

public final class ChannelEditorToolbarBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorToolbar rootView;

  /**
   * Kept as an EditorToolbarItemContainerBinding, so the container's own view is reached through
   * its getRoot.
   */
  @NonNull
  public final EditorToolbarItemContainerBinding actionItemContainer;

  @NonNull
  public final ViewAnimator toolbarViewSwitcher;

  private ChannelEditorToolbarBinding(@NonNull ChannelEditorToolbar rootView,
      @NonNull EditorToolbarItemContainerBinding actionItemContainer,
      @NonNull ViewAnimator toolbarViewSwitcher) {
    this.rootView = rootView;
    this.actionItemContainer = actionItemContainer;
    this.toolbarViewSwitcher = toolbarViewSwitcher;
  }

  @NonNull
  @Override
  public ChannelEditorToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelEditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelEditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_editor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelEditorToolbarBinding bind(@NonNull View rootView) {
    // On the first missing child view, id is left holding its ID for the error below.
    int id;
    missingId: {
      id = R.id.action_item_container;
      View actionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionItemContainer == null) {
        break missingId;
      }
      // Wrapping happens before the switcher lookup, so anything this nested bind throws surfaces
      // before a missing toolbar_view_switcher is reported.
      EditorToolbarItemContainerBinding binding_actionItemContainer = EditorToolbarItemContainerBinding.bind(actionItemContainer);

      // id is reassigned before the lookup so that, if this child is absent, the error names
      // toolbar_view_switcher rather than the container.
      id = R.id.toolbar_view_switcher;
      ViewAnimator toolbarViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewSwitcher == null) {
        break missingId;
      }

      // Both children exist by this point; the cast of the root to ChannelEditorToolbar is the
      // last check that can fail.
      return new ChannelEditorToolbarBinding((ChannelEditorToolbar) rootView,
          binding_actionItemContainer, toolbarViewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
