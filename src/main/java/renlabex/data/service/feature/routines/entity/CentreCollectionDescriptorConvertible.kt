/*
 * Lets any type expose the collection descriptor that identifies it.
 */
package renlabex.data.service.feature.routines.entity

interface CentreCollectionDescriptorConvertible {
    val collectionDescriptor: CentreCollectionDescriptor
}
