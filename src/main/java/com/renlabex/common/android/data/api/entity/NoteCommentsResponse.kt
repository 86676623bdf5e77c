/*
 * Carries a list of comments plus an optional token for the next page.
 */
package com.renlabex.common.android.data.api.entity

data class NoteCommentsResponse(val comments: List<NoteComment>, val nextPageToken: String?)
