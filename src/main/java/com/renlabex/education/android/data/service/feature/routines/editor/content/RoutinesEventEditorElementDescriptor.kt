package com.renlabex.education.android.data.service.feature.routines.editor.content

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import java.util.UUID

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Lightweight identity for a particular [RoutinesEventEditorElement], used to map between
 * elements and their editor views.
 */
@Parcelize
data class RoutinesEventEditorElementDescriptor(
    val id: String,
) : Parcelable, Diffable {
    /**
     * Excluded from the parcel because it is re-derived from id on construction, so it always
     * equals id after unparcelling.
     */
    @IgnoredOnParcel
    override val diffId: Any = id

    companion object {
        /**
         * A getter, not a stored value: every read returns a fresh random UUID, so two reads never
         * give the same descriptor.
         */
        val new: RoutinesEventEditorElementDescriptor
            get() = RoutinesEventEditorElementDescriptor(id = UUID.randomUUID().toString())
    }
}
