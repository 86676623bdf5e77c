/*
 * Discriminator for matching rules: And, EventProperty or EventType; Unknown carries any other raw
 * string.
 */
package renlabex.data.api.entity

sealed class RoutinesCollectionMatchingType {
  object And : RoutinesCollectionMatchingType()
  object EventProperty : RoutinesCollectionMatchingType()
  object EventType : RoutinesCollectionMatchingType()
  data class Unknown(val value: String) : RoutinesCollectionMatchingType()
}
