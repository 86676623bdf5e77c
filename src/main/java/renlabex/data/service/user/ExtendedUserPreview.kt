/*
 * Extends UserPreview with nullable email, first-name and last-name fields, and lets any User
 * build a ConcreteExtendedUserPreview from itself.
 */
package renlabex.data.service.user

import renlabex.data.api.model.entity.User

interface ExtendedUserPreview : UserPreview {
    val email: String?
    val firstName: String?
    val lastName: String?
}

/**
 * The getter constructs a new instance on every access, so results are not cached.
 */
val User.concreteExtendedUserPreview get() = ConcreteExtendedUserPreview(this)
