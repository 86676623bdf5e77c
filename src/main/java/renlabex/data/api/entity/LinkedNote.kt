/*
 * Gson model that pairs a note's "note_id" with its "updated_at" timestamp, held as a Date.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

data class LinkedNote(
    @SerializedName("note_id")
    val noteId: String,
    @SerializedName("updated_at")
    val updatedAt: Date,
)
