/*
 * Declares one method that fills the injectable fields of an EditorTextInputCell passed to it.
 */
package com.renlabex.education.android.ui.editor.common;

public interface EditorTextInputCell_GeneratedInjector {
  void injectEditorTextInputCell(EditorTextInputCell editorTextInputCell);
}
