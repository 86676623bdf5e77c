/*
 * Extension property that maps the model User onto a user.data.User row by reading each field
 * through its accessor.
 */
package com.renlabex.common.android.data.api.entity

import com.renlabex.common.android.model.entity.User

/**
 * Converts this user into a [user.data.User] row.
 */
val User.userRow: user.data.User
  get() {
    // Each access builds a new row, and locked is always false whatever the source user holds.
    return user.data.User(
      id = id(),
      renlabexId = renlabexId(),
      displayName = displayName(),
      firstName = firstName(),
      lastName = lastName(),
      email = email(),
      accountState = accountState(),
      locked = false,
      profileMedium = profileMedium(),
      permissions = permissions(),
      announcements = announcements(),
      intercom = intercom(),
      updatedAt = updatedAt()
    )
  }
