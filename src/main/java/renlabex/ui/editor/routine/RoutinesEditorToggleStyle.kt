/*
 * Row styles for editor toggles. Only Toggle gets an interactive switch accessory.
 */
package renlabex.ui.editor.routine

enum class RoutinesEditorToggleStyle {
    Info,
    Warn,
    Toggle
}
