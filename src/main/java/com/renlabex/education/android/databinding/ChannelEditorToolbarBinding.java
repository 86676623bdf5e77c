/*
 * Binds the channel_editor_toolbar layout: a ChannelEditorToolbar root that holds an included item
 * container, a ViewStub and a ViewAnimator. The included container is wrapped in an
 * EditorToolbarItemContainerBinding built during bind, while the stub and the animator are held as
 * plain views. Both inflate overloads route through bind, which stops at the first id it cannot
 * find.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.channel.toolbar.ChannelEditorToolbar;

public final class ChannelEditorToolbarBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorToolbar rootView;

  @NonNull
  public final EditorToolbarItemContainerBinding actionItemContainer;

  /**
   * Holds the ViewStub object itself; once a ViewStub is inflated it is replaced in its parent by
   * the inflated view, so this field does not point at that view.
   */
  @NonNull
  public final ViewStub mediaSelectionStub;

  @NonNull
  public final ViewAnimator toolbarViewSwitcher;

  private ChannelEditorToolbarBinding(@NonNull ChannelEditorToolbar rootView,
      @NonNull EditorToolbarItemContainerBinding actionItemContainer,
      @NonNull ViewStub mediaSelectionStub, @NonNull ViewAnimator toolbarViewSwitcher) {
    this.rootView = rootView;
    this.actionItemContainer = actionItemContainer;
    this.mediaSelectionStub = mediaSelectionStub;
    this.toolbarViewSwitcher = toolbarViewSwitcher;
  }

  @Override
  @NonNull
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
    // attachToRoot is false, so the view comes back detached but with the parent's layout params,
    // and it is added only when attachToParent is set.
    View root = inflater.inflate(R.layout.channel_editor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelEditorToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action_item_container;
      View actionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionItemContainer == null) {
        break missingId;
      }
      // Built before the remaining lookups, so a failure inside the nested bind surfaces before
      // the stub or the animator are checked.
      EditorToolbarItemContainerBinding binding_actionItemContainer = EditorToolbarItemContainerBinding.bind(actionItemContainer);

      id = R.id.media_selection_stub;
      ViewStub mediaSelectionStub = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectionStub == null) {
        break missingId;
      }

      id = R.id.toolbar_view_switcher;
      ViewAnimator toolbarViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewSwitcher == null) {
        break missingId;
      }

      return new ChannelEditorToolbarBinding((ChannelEditorToolbar) rootView,
          binding_actionItemContainer, mediaSelectionStub, toolbarViewSwitcher);
    }
    // Reached only by a break; id then names the first absent child, for example
    // R.id.media_selection_stub when the container is present but the stub is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
