/*
 * Navigation targets the routine editor can request: a child selector with its initial-selection
 * flag and editor instance token, dismissal, and the discard-warning and delete-confirmation
 * dialogs.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken

sealed class RoutineEditorRoute {

    data class ChildSelector(
        val initialSelection: Boolean,
        val instanceToken: RoutinesEventEditorInstanceToken
    ) : RoutineEditorRoute()

    object Dismiss : RoutineEditorRoute()
    object DiscardWarningDialog : RoutineEditorRoute()
    object ConfirmDeleteDialog : RoutineEditorRoute()
}
