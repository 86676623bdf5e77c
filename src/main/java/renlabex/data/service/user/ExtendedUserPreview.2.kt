package renlabex.data.service.user

import renlabex.data.api.model.entity.User

/**
 * Wraps this User in a new ConcreteExtendedUserPreview on every access.
 */
val User.concreteExtendedUserPreview get() = ConcreteExtendedUserPreview(this)
