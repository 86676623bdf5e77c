/*
 * Helpers that build descriptors and classify them by comparing id with fixed values, including
 * the all-default id defined on the descriptor's companion.
 */
@file:JvmName("CentreCollectionDescriptorKt")

package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor

/**
 * Pairs the all-default id with the given centre's id.
 */
fun CentreCollectionDescriptor.Companion.allDefault(descriptor: CentreDescriptor) =
    CentreCollectionDescriptor(allDefaultId, descriptor.id)

fun CentreCollectionDescriptor.isAllDefault(): Boolean = id == CentreCollectionDescriptor.allDefaultId

fun CentreCollectionDescriptor.isDefault(): Boolean = id == "default"

fun CentreCollectionDescriptor.isPresent(): Boolean = id == "present"
