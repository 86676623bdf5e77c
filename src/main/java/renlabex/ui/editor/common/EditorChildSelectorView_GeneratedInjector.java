/*
 * Declares the hook for injecting dependencies into an EditorChildSelectorView instance.
 */
package renlabex.ui.editor.common;

public interface EditorChildSelectorView_GeneratedInjector {
  void injectEditorChildSelectorView(EditorChildSelectorView editorChildSelectorView);
}
