/*
 * Wraps the single NoteComment carried by an API response.
 */
package com.renlabex.common.android.data.api.entity

data class NoteCommentResponse(val comment: NoteComment)
