/*
 * Builds the per-centre descriptor whose id is the shared all-default constant, and tests a
 * descriptor's id against that constant or against one of two fixed literal ids.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.service.feature.centre.CentreDescriptor

fun CentreCollectionDescriptor.Companion.allDefault(descriptor: CentreDescriptor) =
    CentreCollectionDescriptor(
        CentreCollectionDescriptor.allDefaultId,
        descriptor.id
    )

fun CentreCollectionDescriptor.isAllDefault() = id == CentreCollectionDescriptor.allDefaultId
fun CentreCollectionDescriptor.isDefault() = id == "default"
fun CentreCollectionDescriptor.isPresent() = id == "present"
