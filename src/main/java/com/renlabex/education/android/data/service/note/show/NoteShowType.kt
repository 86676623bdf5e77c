/*
 * Parcelable argument naming which note to show, with an optional destination point that defaults
 * to null when no target is given.
 */
package com.renlabex.education.android.data.service.note.show

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.ui.NoteShowDestinationPoint
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteShowType(
    val noteDescriptor: NoteDescriptor,
    val destination: NoteShowDestinationPoint? = null
) : Parcelable
