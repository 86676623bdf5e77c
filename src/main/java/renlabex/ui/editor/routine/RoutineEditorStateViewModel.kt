/*
 * A single shared StateViewModel value for the routine editor.
 */
package renlabex.ui.editor.routine

import renlabex.ui.state.StateViewModel

object RoutineEditorStateViewModel : StateViewModel
