/*
 * Styles a toggle row: only Toggle gets a switch, while Info and Warn get none.
 */
package com.renlabex.education.android.ui.editor.routine

enum class RoutinesEditorToggleStyle {
  Info,
  Warn,
  Toggle
}
