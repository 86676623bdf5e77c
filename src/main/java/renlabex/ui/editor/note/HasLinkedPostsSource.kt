/*
 * On each Unit trigger, takes the first editor service, switches to its has-linked-posts stream
 * and takes one value from it. Each trigger therefore yields at most one Boolean and then
 * completes.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.note.editor.NotesEditorService

internal class HasLinkedPostsSource(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<Unit, ObservableSource<out Boolean>> {
    @Suppress("RxLogInspection")
    override fun apply(unit: Unit): ObservableSource<out Boolean> {
        return editorServiceObservable
            .take(1)
            .switchMap(HasLinkedPostsMapper)
            .take(1)
    }
}
