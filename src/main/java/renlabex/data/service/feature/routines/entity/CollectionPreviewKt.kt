/*
 * Derives a collection's descriptor from a RoutineCollection's id and centre_id.
 */
package renlabex.data.service.feature.routines.entity

import renvaVia.data.RoutineCollection

val RoutineCollection.collectionDescriptor get() = CentreCollectionDescriptor(id, centre_id)
