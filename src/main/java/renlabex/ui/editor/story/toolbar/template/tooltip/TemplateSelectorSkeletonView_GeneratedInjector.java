/*
 * Declares one method that injects members into a given TemplateSelectorSkeletonView.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip;

public interface TemplateSelectorSkeletonView_GeneratedInjector {
  void injectTemplateSelectorSkeletonView(TemplateSelectorSkeletonView templateSelectorSkeletonView);
}
