/*
 * Wraps an API Child in a new ConcreteUserPreview on every property read.
 */
@file:JvmName("ChildPreviewKt")

package renlabex.data.service.user

import renlabex.data.api.model.entity.Child

val Child.concreteUserPreview: ConcreteUserPreview
  get() = ConcreteUserPreview(this)
