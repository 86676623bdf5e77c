/*
 * Identifies a classroom by its id and centre id, so it can be passed between Android components
 * as a Parcelable and compared in lists through Diffable.
 */
package com.renlabex.education.android.data.service.feature.classroom

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClassroomDescriptor(val id: String, var centreId: String) : Diffable, Parcelable {
    /**
     * Not written to the parcel; it is rebuilt as id + centreId at construction, so a later change
     * to centreId leaves it unchanged.
     */
    @IgnoredOnParcel
    override val diffId: Any = id + centreId

    companion object
}
