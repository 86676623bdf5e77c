/*
 * A function object that forwards each route to the view model's route method.
 */
package renlabex.ui.editor.note

class NoteEditorRouteReference(private val receiver: NoteEditorViewModelImpl) : (NoteEditorRoute) -> Unit {
    override fun invoke(p1: NoteEditorRoute) = receiver.route(p1)
}
