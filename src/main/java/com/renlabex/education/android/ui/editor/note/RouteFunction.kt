/*
 * Wraps NoteEditorViewModelImpl.route as a function value that forwards each route unchanged.
 */
package com.renlabex.education.android.ui.editor.note

internal class RouteFunction(
  private val viewModel: NoteEditorViewModelImpl
) : (NoteEditorRoute) -> Unit {

  override fun invoke(route: NoteEditorRoute) {
    viewModel.route(route)
  }
}
