/*
 * Closed set of collection behaviors, so an exhaustive when must cover all five cases.
 */
package renlabex.data.api.entity

sealed class RoutinesCollectionBehavior {
    /**
     * The only case that carries data, a raw string value.
     */
    data class Unknown(val value: String) : RoutinesCollectionBehavior()
    object All : RoutinesCollectionBehavior()
    object Default : RoutinesCollectionBehavior()
    object Exclusive : RoutinesCollectionBehavior()
    object Other : RoutinesCollectionBehavior()
}
