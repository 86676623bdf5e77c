package renlabex.data.api.entity

import user.data.User

/**
 * This maps the API user into the local User row, always setting is_renlabex_admin to false whatever the
 * API sent.
 */
val renlabex.data.api.model.entity.User.userRow: User
    get() = User(
        id = id,
        renlabex_id = renlabexId,
        display_name = displayName,
        first_name = firstName,
        last_name = lastName,
        email = email,
        account_state = accountState,
        is_renlabex_admin = false,
        profile_medium = profileMedium,
        permissions = permissions,
        announcements = announcements,
        intercom = intercom,
        updated_at = updatedAt
    )

@JvmName("userRowOf")
fun renlabex.data.api.model.entity.User.getUserRow(): User = userRow
