package renlabex.data.service.feature.home.context.educators

import child.data.Child

import renlabex.data.service.user.ChildDescriptor

/**
 * Builds a descriptor from the child's id only.
 */
val Child.childDescriptor: ChildDescriptor
    get() = ChildDescriptor(id)
