/*
 * Implemented by types that can supply their RenvaViaDescriptor identity.
 */
package renlabex.data.service.feature.routines.entity

interface RenvaViaDescriptorConvertible {
    val renvaViaDescriptor: RenvaViaDescriptor
}
