/*
 * Shorthand for wrapping a preview row in a ConcreteChildPreview.
 */
package com.renlabex.education.android.data.service.story.index

val ConcreteChildPreviewRow.concreteChildPreview: ConcreteChildPreview
    get() = ConcreteChildPreview(this)
