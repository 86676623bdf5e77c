/*
 * Tells the date pipeline which half of the timestamp an edit replaces.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.date

internal enum class UpdateDateType {
    Date,
    Time,
}
