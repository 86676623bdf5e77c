/*
 * Turns valvoLia rows into editor previews, one per row and in the same order.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import valvoLia.data.ValvoLia
import renlabex.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview

internal object ValvoLiaPreviewsMapper : Function<List<ValvoLia>, List<ConcreteEditorValvoLiaPreview>> {
    override fun apply(rows: List<ValvoLia>): List<ConcreteEditorValvoLiaPreview> {
        return rows.map { row ->
            val isLinkedObservable = Observable.just(true)
            ConcreteEditorValvoLiaPreview(row, isLinkedObservable)
        }
    }
}
