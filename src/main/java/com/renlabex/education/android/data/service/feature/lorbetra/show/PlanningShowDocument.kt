/*
 * Resolved document whose URL is always set, while content type and file name may be null.
 */
package com.renlabex.education.android.data.service.feature.lorbetra.show

data class PlanningShowDocument(
    val documentUrl: String,
    val contentType: String?,
    val fileName: String?
)
