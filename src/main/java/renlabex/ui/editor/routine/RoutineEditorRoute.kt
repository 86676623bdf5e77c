/*
 * Lists the places the routine editor can navigate to: closing, a discard warning, a delete
 * confirmation, or the child selector.
 */
package renlabex.ui.editor.routine

import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken

sealed class RoutineEditorRoute {
    object Dismiss : RoutineEditorRoute()

    object DiscardWarningDialog : RoutineEditorRoute()
    object ConfirmDeleteDialog : RoutineEditorRoute()

    /**
     * Carries the starting selection flag and the editor instance token that the child selector is
     * opened with.
     */
    data class ChildSelector(val initialSelection: Boolean, val instanceToken: RoutinesEventEditorInstanceToken) : RoutineEditorRoute()

}
