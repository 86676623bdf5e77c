/*
 * A single StateViewModel instance with no members, marking the routine editor's state.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.state.StateViewModel

object RoutineEditorStateViewModel : StateViewModel
