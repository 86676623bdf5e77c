/*
 * A second qualifier with BINARY retention, so Dagger keeps bindings marked with it apart from
 * those marked ChildDay.
 */
package renlabex.data.service.feature.routines

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RoutinesEventIndexContextChildIndex
