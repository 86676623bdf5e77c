/*
 * Lets any type expose the centre collection it belongs to.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

interface CentreCollectionDescriptorConvertible {
    val collectionDescriptor: CentreCollectionDescriptor
}
