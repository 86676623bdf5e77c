/*
 * Each read of concreteUserPreview builds a new ConcreteUserPreview around the receiving User.
 */
@file:JvmName("UserPreviewKt")

package renlabex.data.service.user

import renlabex.data.api.model.entity.User

val User.concreteUserPreview get() = ConcreteUserPreview(this)
