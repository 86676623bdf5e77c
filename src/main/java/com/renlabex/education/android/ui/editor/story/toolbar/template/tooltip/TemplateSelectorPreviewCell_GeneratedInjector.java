/*
 * Declares the hook that injects dependencies into a TemplateSelectorPreviewCell instance.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip;

public interface TemplateSelectorPreviewCell_GeneratedInjector {
  void injectTemplateSelectorPreviewCell(TemplateSelectorPreviewCell templateSelectorPreviewCell);
}
