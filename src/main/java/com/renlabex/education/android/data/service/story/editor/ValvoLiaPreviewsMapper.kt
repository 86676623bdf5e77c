/*
 * Builds one ConcreteEditorValvoLiaPreview per ValvoLia row, keeping the row order.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.education.android.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import valvoLia.data.ValvoLia

internal object ValvoLiaPreviewsMapper :
    Function<List<ValvoLia>, List<ConcreteEditorValvoLiaPreview>> {
    /**
     * Each preview gets Observable.just(true), a fixed stream that emits true once and then
     * completes.
     */
    override fun apply(rows: List<ValvoLia>): List<ConcreteEditorValvoLiaPreview> =
        rows.map { row ->
            ConcreteEditorValvoLiaPreview(row, Observable.just(true))
        }
}
