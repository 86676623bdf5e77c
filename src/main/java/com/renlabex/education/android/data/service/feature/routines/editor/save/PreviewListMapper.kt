package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview

import io.reactivex.rxjava3.functions.Function

/**
 * Upcasts each pending preview to RenvaViaPreview; the list keeps the same elements and order.
 */
private object PreviewListMapper :
    Function<List<ConcretePendingRenvaViaPreview>, List<RenvaViaPreview>> {
    override fun apply(rawPendings: List<ConcretePendingRenvaViaPreview>) =
        rawPendings.map { it }
}
