/*
 * Event-type matching modes as a closed set of cases.
 */
package renlabex.data.api.entity

sealed class RoutinesCollectionMatchingEventTypeMode {
  object Excludes : RoutinesCollectionMatchingEventTypeMode()
  object Includes : RoutinesCollectionMatchingEventTypeMode()
  /**
   * Keeps any mode string outside Includes and Excludes.
   */
  data class Unknown(val value: String) : RoutinesCollectionMatchingEventTypeMode()
}
