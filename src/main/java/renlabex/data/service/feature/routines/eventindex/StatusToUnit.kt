/*
 * Discards a status value and leaves only a bare Unit signal that one arrived.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.entity.RenvaViaPreviewStatus

object StatusToUnit : Function<RenvaViaPreviewStatus, Unit> {
    override fun apply(status: RenvaViaPreviewStatus) {
    }
}
