/*
 * Builds a LinkedPostViewModel from ready-made observables and a tap callback, so a caller can
 * supply one without writing its own class. Each observable is exposed exactly as it was passed
 * in.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.LinkedPostViewModel

internal class InnerNoteEditorLinkedPostViewModel(
    override val titleObservable: Observable<Optional<out CharSequence>>,
    override val subtitleObservable: Observable<Optional<out CharSequence>>,
    override val authorLabelObservable: Observable<Optional<out CharSequence>>,
    override val imageObservable: Observable<Optional<ImageSource>>,
    override val enabledObservable: Observable<Boolean>,
    private val tapped: () -> Unit
) : LinkedPostViewModel {
    /**
     * The explicit invoke targets the constructor lambda, because calling tapped() here would
     * resolve to this method itself and recurse.
     */
    override fun tapped() = tapped.invoke()
}
