package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreviewStatus
import io.reactivex.rxjava3.functions.Function

// Drops the status value, keeping only the signal that it arrived
internal object StatusUnitMapper : Function<RenvaViaPreviewStatus, Unit> {
    /**
     * Emits Unit for every status that reaches it.
     */
    override fun apply(ignored: RenvaViaPreviewStatus) = Unit
}
