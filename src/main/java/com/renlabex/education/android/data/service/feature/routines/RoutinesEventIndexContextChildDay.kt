/*
 * Dagger qualifier for injection points; binary retention keeps it in class files but hides it
 * from runtime reflection.
 */
package com.renlabex.education.android.data.service.feature.routines

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RoutinesEventIndexContextChildDay
