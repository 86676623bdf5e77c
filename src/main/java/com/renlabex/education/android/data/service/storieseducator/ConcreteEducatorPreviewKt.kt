/*
 * Shorthand for turning a deserialized educator row into its display preview.
 */
package com.renlabex.education.android.data.service.storieseducator

val ConcreteEducatorPreviewRow.concreteEducatorPreview: ConcreteEducatorPreview
    get() = ConcreteEducatorPreview(this)
