/*
 * Save lifecycle states for a preview, emitted by its status Observable.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

enum class RenvaViaPreviewStatus {
  Saved,
  Saving,
  Completed,
  Error
}
