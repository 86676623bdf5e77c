/*
 * Declares one method that fills the injectable fields of an EditorChildSelectorView passed to it.
 */
package com.renlabex.education.android.ui.editor.common;

public interface EditorChildSelectorView_GeneratedInjector {
  void injectEditorChildSelectorView(EditorChildSelectorView editorChildSelectorView);
}
