/*
 * Passes only statuses equal to Completed, so a status stream can be narrowed to completion events
 * before they are mapped away.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.feature.routines.entity.RenvaViaPreviewStatus

object IsCompletedStatus : Predicate<RenvaViaPreviewStatus> {
    override fun test(status: RenvaViaPreviewStatus): Boolean {
        return status == RenvaViaPreviewStatus.Completed
    }
}
