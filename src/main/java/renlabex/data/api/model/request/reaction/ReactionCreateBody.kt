/*
 * Builds the request body for creating a reaction from a Reaction and an optional prompted
 * response, nesting every field under an inner object. create first sets the type and prompted
 * response id, then fills only the fields that its type needs.
 */
package renlabex.data.api.model.request.reaction

import renlabex.data.api.model.Model
import renlabex.data.api.model.Reaction
import renlabex.data.api.model.entity.PromptedResponse

class ReactionCreateBody: Model() {

    var reaction: ReactionCreateBodyInner? = null

    class ReactionCreateBodyInner: Model() {
        var type: String? = null
        var text: String? = null
        var stickerId: String? = null
        var promptedResponseId: String? = null
        var mediumIds: List<String>? = null
    }

    companion object {
        /**
         * promptedResponseId stays null when no prompted response is given.
         */
        private fun createHelper(reaction: Reaction, promptedResponse: PromptedResponse?): ReactionCreateBody {
            return ReactionCreateBody().apply {
                this.reaction = ReactionCreateBodyInner().apply {
                    this.type = reaction.type
                    this.promptedResponseId = promptedResponse?.id
                }
            }
        }

        fun create(reaction: Reaction, mediumIds: List<String>, promptedResponse: PromptedResponse?): ReactionCreateBody {
            val body = createHelper(reaction, promptedResponse)
            // A sticker reaction needs a non-null sticker, or the !! throws. The mediumIds
            // argument is only read for "media", and any other type throws.
            when (reaction.type) {
                "sticker" -> body.reaction!!.stickerId = reaction.sticker!!.id
                "text" -> body.reaction!!.text = reaction.text
                "media" -> {
                    body.reaction!!.text = reaction.text
                    body.reaction!!.mediumIds = mediumIds
                }
                else -> throw IllegalArgumentException("Unhandled reaction type: ${reaction.type}")
            }
            return body
        }
    }
}
