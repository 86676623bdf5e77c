/*
 * Builds a new ConcreteChildPreview from a stored row on every property read.
 */
@file:JvmName("ConcreteChildPreviewKt")

package renlabex.data.service.user

val ConcreteChildPreviewRow.concreteChildPreview: ConcreteChildPreview
  get() = ConcreteChildPreview(this)
