/*
 * Models the kind of a matching condition as one of four cases: the And, EventProperty and
 * EventType singletons, or an Unknown case holding a string.
 */
package com.renlabex.common.android.data.api.entity

sealed class RoutinesCollectionMatchingType {

    object And : RoutinesCollectionMatchingType()

    object EventProperty : RoutinesCollectionMatchingType()

    object EventType : RoutinesCollectionMatchingType()

    data class Unknown(val value: String) : RoutinesCollectionMatchingType()
}
