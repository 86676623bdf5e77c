/*
 * Implemented by types that can supply their RenvaViaTypeDescriptor.
 */
package renlabex.data.service.feature.routines.entity

interface RenvaViaTypeDescriptorConvertible {

    val renvaViaTypeDescriptor: RenvaViaTypeDescriptor
}
