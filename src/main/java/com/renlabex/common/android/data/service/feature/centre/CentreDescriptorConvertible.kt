/*
 * Lets a type expose the centre descriptor it refers to.
 */
package com.renlabex.common.android.data.service.feature.centre

interface CentreDescriptorConvertible {
    val centreDescriptor: CentreDescriptor
}
