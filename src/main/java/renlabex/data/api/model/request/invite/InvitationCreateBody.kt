package renlabex.data.api.model.request.invite

import renlabex.data.api.model.Model

/**
 * The model for a send invite request body.
 *
 * @property invitation the invitation details
 *
 * @property email who to send the invite to
 * @property message what message to send with the invite
 * @property childIds the children this invite is for
 * @property adminChildIds the children where the invite user should be an admin for
 */
class InvitationCreateBody(email: String, message: String, childIds: Collection<String>, adminChildIds: Collection<String>) : Model() {

    /**
     * Fields are nested under an "invitation" object rather than sent at the top level, so the
     * serialized body wraps email, message and both child lists inside it.
     */
    val invitation = Inner(email, message, childIds, adminChildIds)

    /**
     * The inner model
     */
    class Inner(val email: String, val message: String, val childIds: Collection<String>, val adminChildIds: Collection<String>) : Model()
}
