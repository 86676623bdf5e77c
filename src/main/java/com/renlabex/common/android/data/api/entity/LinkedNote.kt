/*
 * Gson-mapped note reference: note_id becomes noteId, and updated_at is read into a Date.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

data class LinkedNote(
    @SerializedName("note_id")
    val noteId: String,

    @SerializedName("updated_at")
    val updatedAt: Date
)
