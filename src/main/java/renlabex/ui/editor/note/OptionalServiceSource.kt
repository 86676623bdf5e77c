package renlabex.ui.editor.note

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.NotesEditorService

/**
 * Yields exactly one Optional service: the service when it is ready first, otherwise empty.
 */
internal class OptionalServiceSource(
    private val editorServiceObservable: Observable<NotesEditorService>
) : Function<Unit, ObservableSource<out Optional<NotesEditorService>>> {
    @Suppress("RxLogInspection")
    override fun apply(unit: Unit): ObservableSource<out Optional<NotesEditorService>> {
        // The empty value is delivered through the main thread, so a service that emits
        // synchronously on subscribe wins the take(1).
        return Observable.merge(
            editorServiceObservable.map(OptionalServiceMapper),
            // The observable immediately above will never emit an empty optional so we
            // need this to ensure that we get at least one from somewhere.
            Observable.just(Optional.empty<NotesEditorService>())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .take(1)
    }
}
