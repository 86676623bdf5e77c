/*
 * Adds a property that wraps a row in a new ConcreteEducatorPreview each time it is read.
 */
@file:JvmName("ConcreteEducatorPreviewKt")

package renlabex.data.service.storieseducator

val ConcreteEducatorPreviewRow.concreteEducatorPreview: ConcreteEducatorPreview
    get() {
        return ConcreteEducatorPreview(this)
    }
