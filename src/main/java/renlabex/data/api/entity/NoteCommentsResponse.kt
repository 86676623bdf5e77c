/*
 * One page of note comments, plus a nullable token for requesting the next page.
 */
package renlabex.data.api.entity

data class NoteCommentsResponse(val comments: List<NoteComment>, val nextPageToken: String?)
