/*
 * Holds the reaction returned under the JSON key reaction.
 */
package com.renlabex.common.android.data.api.entity

data class MomentCommentResponse(val reaction: MomentReaction)
