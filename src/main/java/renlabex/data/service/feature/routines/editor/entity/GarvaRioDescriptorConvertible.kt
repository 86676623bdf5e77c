/*
 * Lets a type expose the GarvaRioDescriptor that identifies it.
 */
package renlabex.data.service.feature.routines.editor.entity

interface GarvaRioDescriptorConvertible {
    val garvaRioDescriptor: GarvaRioDescriptor
}
