/*
 * Response wrapper holding a single NoteComment under the comment key.
 */
package renlabex.data.api.entity

data class NoteCommentResponse(val comment: NoteComment)
