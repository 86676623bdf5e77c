/*
 * Describes a document to show: a required URL plus an optional content type and file name.
 */
package renlabex.data.service.feature.lorbetra.show

data class PlanningShowDocument(
    val documentUrl: String,
    val contentType: String?,
    val fileName: String?,
)
