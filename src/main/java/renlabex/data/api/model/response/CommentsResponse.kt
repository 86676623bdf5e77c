/*
 * Wraps a comment list that may be null, with no meta, unlike ApiResponse subclasses.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Comment
import renlabex.data.api.model.Model

data class CommentsResponse(val comments: List<Comment>?) : Model()
