/*
 * Declares one method that injects members into a given TemplateSelectorPreviewCell.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip;

public interface TemplateSelectorPreviewCell_GeneratedInjector {
  void injectTemplateSelectorPreviewCell(TemplateSelectorPreviewCell templateSelectorPreviewCell);
}
