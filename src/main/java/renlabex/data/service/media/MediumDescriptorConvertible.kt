/*
 * Lets a type expose the MediumDescriptor that identifies its medium.
 */
package renlabex.data.service.media

interface MediumDescriptorConvertible {
    val mediumDescriptor: MediumDescriptor
}
