/*
 * Extends ExtendedUserPreview with account-level data: an id, the IntercomHmacs value, account
 * state, family previews and children.
 */
package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.model.IntercomHmacs
import com.renlabex.common.android.model.entity.Child

interface ActiveUserPreview : ExtendedUserPreview {

    val renlabexId: String

    val intercom: IntercomHmacs?

    val accountState: String?

    val family: List<ExtendedUserPreview>

    val children: List<Child>
}
