/*
 * Holds the class name that serves as the lazy key for the key-module entry, and it must match the
 * binds entry's name.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip;

public final class TemplateSelectorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorViewModelImpl";

  static TemplateSelectorViewModelImpl keepFieldType;
}
