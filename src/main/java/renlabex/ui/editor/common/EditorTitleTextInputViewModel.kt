/*
 * Types a title field's view model as an editor text input without adding any members.
 */
package renlabex.ui.editor.common

interface EditorTitleTextInputViewModel : EditorTextInputViewModel
