/*
 * Declares the hook for injecting dependencies into an EditorTextInputCell instance.
 */
package renlabex.ui.editor.common;

public interface EditorTextInputCell_GeneratedInjector {
  void injectEditorTextInputCell(EditorTextInputCell editorTextInputCell);
}
