/*
 * Routes the child selector fragment handles: navigate up, or finish.
 */
package com.renlabex.education.android.ui.editor.common.childSelector

sealed class EditorChildSelectorRoute {
    object Dismiss : EditorChildSelectorRoute()
    object DismissInitial : EditorChildSelectorRoute()
}
