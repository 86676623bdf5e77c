/*
 * Implemented by types that can produce a ChildDescriptor for themselves.
 */
package com.renlabex.common.android.data.service.user

interface ChildDescriptorConvertible {
    val childDescriptor: ChildDescriptor
}
