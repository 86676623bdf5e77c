/*
 * Expands each resolved pending request into one concrete preview per child of its request body,
 * and gives every preview the same user name.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.education.android.data.service.feature.routines.editor.entity.getChildren

import io.reactivex.rxjava3.functions.BiFunction

private object ConcretePreviewsBuilder :
    BiFunction<List<PendingRenvaViaRequestInfoResolved>, String, List<ConcretePendingRenvaViaPreview>> {
    override fun apply(
        infos: List<PendingRenvaViaRequestInfoResolved>,
        userName: String
    ): List<ConcretePendingRenvaViaPreview> {
        // flatMap keeps request order, then child order within each request; a request whose body
        // has no children adds nothing.
        return infos.flatMap { info ->
            info.information.request_body.getChildren().map { child ->
                ConcretePendingRenvaViaPreview.from(info, child, userName)
            }
        }
    }
}
