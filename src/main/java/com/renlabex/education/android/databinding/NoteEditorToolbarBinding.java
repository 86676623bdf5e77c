/*
 * Holds typed references to the views of the note_editor_toolbar layout, whose root is a
 * NoteEditorToolbar. Both inflate overloads end in bind. bind looks up the three required children
 * by id and hands the action item container to its own nested binding. It then either builds the
 * instance or throws, naming the first id it could not find. The fields are final, so a binding
 * keeps the views found at bind time.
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
import com.renlabex.education.android.ui.editor.note.toolbar.NoteEditorToolbar;

public final class NoteEditorToolbarBinding implements ViewBinding {
  @NonNull
  private final NoteEditorToolbar rootView;

  @NonNull
  public final EditorToolbarItemContainerBinding actionItemContainer;

  @NonNull
  public final ViewStub mediaSelectionStub;

  @NonNull
  public final ViewAnimator toolbarViewSwitcher;

  private NoteEditorToolbarBinding(@NonNull NoteEditorToolbar rootView,
      @NonNull EditorToolbarItemContainerBinding actionItemContainer,
      @NonNull ViewStub mediaSelectionStub, @NonNull ViewAnimator toolbarViewSwitcher) {
    this.rootView = rootView;
    this.actionItemContainer = actionItemContainer;
    this.mediaSelectionStub = mediaSelectionStub;
    this.toolbarViewSwitcher = toolbarViewSwitcher;
  }

  @Override
  @NonNull
  public NoteEditorToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteEditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build the root's layout params
    // from the parent without attaching it. Attaching is then done by hand, so the root itself
    // goes to bind. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.note_editor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteEditorToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked, so when a lookup fails and the block is left early,
    // the code after it reports exactly that id. Lookups run in the order written, so with several
    // ids missing only the first is named.
    missingId: {
      id = R.id.action_item_container;
      View actionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionItemContainer == null) {
        break missingId;
      }
      // The container's own children are bound by EditorToolbarItemContainerBinding, and that
      // nested binding is kept instead of the raw view.
      EditorToolbarItemContainerBinding binding_actionItemContainer = EditorToolbarItemContainerBinding.bind(actionItemContainer);

      id = R.id.media_selection_stub;
      // A ViewStub removes itself from the hierarchy once it inflates, so this lookup only
      // succeeds while the stub has not yet been inflated.
      ViewStub mediaSelectionStub = ViewBindings.findChildViewById(rootView, id);
      if (mediaSelectionStub == null) {
        break missingId;
      }

      id = R.id.toolbar_view_switcher;
      ViewAnimator toolbarViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewSwitcher == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NoteEditorToolbar; any other root type throws
      // ClassCastException here.
      return new NoteEditorToolbarBinding((NoteEditorToolbar) rootView,
          binding_actionItemContainer, mediaSelectionStub, toolbarViewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
