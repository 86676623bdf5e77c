package renlabex.data.api.entity

import user.data.User

/**
 * This maps the API user into the local User row, always setting dataConsent to false whatever the
 * API sent.
 */
val renlabex.data.api.model.entity.User.userRow: User
    get() = User(
        id = id,
        renlabexId = renlabexId,
        displayName = displayName,
        firstName = firstName,
        lastName = lastName,
        email = email,
        accountState = accountState,
        dataConsent = false,
        profileMedium = profileMedium,
        permissions = permissions,
        announcements = announcements,
        intercom = intercom,
        updatedAt = updatedAt
    )
