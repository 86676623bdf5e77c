/*
 * Lets any type that carries a LorbeTraDescriptor hand it out the same way.
 */
package renlabex.data.service.feature.lorbetra.entity

interface LorbeTraDescriptorConvertible {
    val lorbeTraDescriptor: LorbeTraDescriptor
}
