/*
 * Retry action that asks the moments show service to refresh each time it is invoked.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.education.android.data.service.moment.MomentsShowService

internal class RefreshOnRetry(
    private val momentsShowService: MomentsShowService,
) : () -> Unit {

    override fun invoke() {
        momentsShowService.refresh()
    }
}
