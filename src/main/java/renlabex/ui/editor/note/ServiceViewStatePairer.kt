/*
 * Pairs an optional editor service with a view state, passing both through unchanged, as the
 * combining function of a two-source stream.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional

import renlabex.data.service.note.editor.NotesEditorService
import renlabex.ui.ViewState

object ServiceViewStatePairer : BiFunction<Optional<NotesEditorService>, ViewState,
    Pair<Optional<NotesEditorService>, ViewState>> {
    override fun apply(service: Optional<NotesEditorService>, viewState: ViewState) = service to viewState
}
