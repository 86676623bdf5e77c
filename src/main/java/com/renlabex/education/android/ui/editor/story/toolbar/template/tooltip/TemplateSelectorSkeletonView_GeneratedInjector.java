/*
 * Declares the single hook that injects dependencies into a TemplateSelectorSkeletonView instance.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip;

public interface TemplateSelectorSkeletonView_GeneratedInjector {
  void injectTemplateSelectorSkeletonView(
      TemplateSelectorSkeletonView templateSelectorSkeletonView);
}
