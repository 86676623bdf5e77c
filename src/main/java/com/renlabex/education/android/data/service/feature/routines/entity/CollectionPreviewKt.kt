/*
 * Derives a descriptor from a stored collection row, using its id and centre_id.
 */
@file:JvmName("CollectionPreviewKt")

package com.renlabex.education.android.data.service.feature.routines.entity

import renvaVia.data.RoutineCollection

val RoutineCollection.collectionDescriptor: CentreCollectionDescriptor
    get() = CentreCollectionDescriptor(
        id,
        centre_id
    )
