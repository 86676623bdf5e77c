/*
 * Two routes: Dismiss steps back, while DismissInitial closes the host activity.
 */
package renlabex.ui.editor.common.childSelector

sealed class EditorChildSelectorRoute {
    object Dismiss : EditorChildSelectorRoute()
    object DismissInitial : EditorChildSelectorRoute()
}
