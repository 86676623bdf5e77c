/*
 * Models an event type mode as one of three cases: Excludes, Includes, or an Unknown case that
 * carries a string value.
 */
package com.renlabex.common.android.data.api.entity

sealed class RoutinesCollectionMatchingEventTypeMode {

    object Excludes : RoutinesCollectionMatchingEventTypeMode()

    object Includes : RoutinesCollectionMatchingEventTypeMode()

    data class Unknown(val value: String) : RoutinesCollectionMatchingEventTypeMode()
}
