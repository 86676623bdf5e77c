/*
 * Sealed behaviors: four singleton objects plus Unknown carrying a String, so when can be
 * exhaustive.
 */
package com.renlabex.common.android.data.api.entity

sealed class RoutinesCollectionBehavior {
  object Default : RoutinesCollectionBehavior()

  object Other : RoutinesCollectionBehavior()

  data class Unknown(val value: String) : RoutinesCollectionBehavior()

  object All : RoutinesCollectionBehavior()

  object Exclusive : RoutinesCollectionBehavior()
}
