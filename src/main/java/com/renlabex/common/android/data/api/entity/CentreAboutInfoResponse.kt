/*
 * Wraps the single centre object of an about-info response.
 */
package com.renlabex.common.android.data.api.entity

data class CentreAboutInfoResponse(
        val centre: CentreAboutInfo
)
