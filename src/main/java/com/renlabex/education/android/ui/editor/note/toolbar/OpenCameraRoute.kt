/*
 * Callback that, when invoked, passes NoteEditorRoute.OpenCamera to the supplied route function.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.ui.editor.note.NoteEditorRoute

internal class OpenCameraRoute(
    private val route: (NoteEditorRoute) -> Unit
) : () -> Unit {
  override fun invoke() {
    route(NoteEditorRoute.OpenCamera)
  }
}
