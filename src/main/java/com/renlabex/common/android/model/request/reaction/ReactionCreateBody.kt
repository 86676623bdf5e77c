/*
 * Builds the body for creating a reaction, nested as an inner object inside a wrapper. create()
 * first gets the type and optional prompted response id from createHelper(), then sets only the
 * fields that type uses.
 */
package com.renlabex.common.android.model.request.reaction

import com.renlabex.common.android.model.Model
import com.renlabex.common.android.model.Reaction
import com.renlabex.common.android.model.entity.PromptedResponse
import com.renlabex.common.android.utility.Optional

class ReactionCreateBody : Model() {

    var reaction: ReactionCreateBodyInner? = null

    class ReactionCreateBodyInner : Model() {

        var type: String? = null

        var promptedResponseId: String? = null

        var stickerId: String? = null

        var mediumIds: List<String>? = null

        var text: String? = null
    }

    companion object {

        /**
         * Always assigns data.reaction, so the !! uses in create() never find it null.
         */
        private fun createHelper(
            reaction: Reaction,
            promptedResponse: Optional<PromptedResponse>
        ): ReactionCreateBody {
            val data = ReactionCreateBody()
            val inner = ReactionCreateBodyInner()

            data.reaction = inner
            inner.type = reaction.type

            // promptedResponseId stays null when the Optional holds no value.
            promptedResponse.ifPresent{ promptedResponse ->
                inner.promptedResponseId = promptedResponse.id()
            }

            return data
        }

        fun create(
            reaction: Reaction,
            mediumIds: List<String>,
            promptedResponse: Optional<PromptedResponse>
        ): ReactionCreateBody {
            val data = createHelper(reaction, promptedResponse)

            // Example: a "sticker" reaction gets only stickerId, and the mediumIds argument is
            // dropped; only "media" sends mediumIds, along with text.
            when(reaction.type) {
                "text" -> data.reaction!!.text = reaction.text
                "media" -> {
                    data.reaction!!.text = reaction.text
                    data.reaction!!.mediumIds = mediumIds
                }
                "sticker" -> data.reaction!!.stickerId = reaction.sticker!!.id
                else -> {
                    // Any type other than text, media or sticker is rejected here, after the body
                    // has already been built.
                    throw IllegalArgumentException("Unhandled reaction type: " + reaction.type)
                }
            }

            return data
        }
    }
}
