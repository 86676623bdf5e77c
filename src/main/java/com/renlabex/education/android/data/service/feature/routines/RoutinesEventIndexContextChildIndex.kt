/*
 * Dagger qualifier that tells apart bindings of the same type; binary retention keeps it out of
 * runtime reflection.
 */
package com.renlabex.education.android.data.service.feature.routines

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RoutinesEventIndexContextChildIndex
