/*
 * Ranks how prominently a collection actor is shown: Normal or Low.
 */
package renlabex.data.service.feature.routines.state

enum class CollectionActorDisplayImportance {
    Normal, Low
}
