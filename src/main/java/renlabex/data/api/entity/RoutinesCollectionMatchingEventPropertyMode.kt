/*
 * Closed set of event-property matching modes; Unknown keeps any other raw value.
 */
package renlabex.data.api.entity

sealed class RoutinesCollectionMatchingEventPropertyMode {
  object Exists : RoutinesCollectionMatchingEventPropertyMode()
  data class Unknown(val value: String) : RoutinesCollectionMatchingEventPropertyMode()
}
