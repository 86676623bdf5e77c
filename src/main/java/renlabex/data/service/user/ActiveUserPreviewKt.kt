/*
 * Wraps a User in a fresh ConcreteActiveUserPreview on every property read.
 */
@file:JvmName("ActiveUserPreviewKt")

package renlabex.data.service.user

import renlabex.data.api.model.entity.User

val User.concreteActiveUserPreview: ConcreteActiveUserPreview
  get() = ConcreteActiveUserPreview(this)
