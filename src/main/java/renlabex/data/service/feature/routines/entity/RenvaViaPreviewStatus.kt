/*
 * States that a preview's status stream can report while the item saves.
 */
package renlabex.data.service.feature.routines.entity

enum class RenvaViaPreviewStatus {
    Saved,
    Saving,
    Completed,
    Error
}
