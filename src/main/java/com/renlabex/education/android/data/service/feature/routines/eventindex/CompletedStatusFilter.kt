/*
 * Rx predicate that lets through only statuses equal to Completed and drops every other status
 * value from the stream it filters.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreviewStatus
import io.reactivex.rxjava3.functions.Predicate

internal object CompletedStatusFilter : Predicate<RenvaViaPreviewStatus> {
    override fun test(status: RenvaViaPreviewStatus): Boolean =
        status == RenvaViaPreviewStatus.Completed
}
