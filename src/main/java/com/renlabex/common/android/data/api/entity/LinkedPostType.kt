/*
 * Closed set of linked post kinds: Note, Story, or Unknown wrapping a raw string.
 */
package com.renlabex.common.android.data.api.entity

sealed class LinkedPostType {
    object Note : LinkedPostType()
    object Story : LinkedPostType()
    data class Unknown(val value: String) : LinkedPostType()
}
