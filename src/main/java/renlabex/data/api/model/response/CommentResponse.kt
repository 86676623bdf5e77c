/*
 * Wraps one comment, which may be null, with no meta block.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Comment
import renlabex.data.api.model.Model

data class CommentResponse(val comment: Comment?) : Model()
