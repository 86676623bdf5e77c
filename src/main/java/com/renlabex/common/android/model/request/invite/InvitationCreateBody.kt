/*
 * Builds an invitation request whose four fields sit in a nested Inner object exposed as
 * invitation.
 */
package com.renlabex.common.android.model.request.invite

import com.renlabex.common.android.model.Model

class InvitationCreateBody(
        email: String,
        message: String,
        childIds: Collection<String>,
        adminChildIds: Collection<String>
) : Model() {
    val invitation: Inner

    init {
        // The outer constructor stores nothing itself; its arguments go straight into Inner.
        invitation = Inner(email, message, childIds, adminChildIds)
    }

    class Inner(
            val email: String,
            val message: String,
            val childIds: Collection<String>,
            val adminChildIds: Collection<String>
    ) : Model()
}
