/*
 * Models a property match mode as either the Exists case or an Unknown case holding a string.
 */
package com.renlabex.common.android.data.api.entity

sealed class RoutinesCollectionMatchingEventPropertyMode {

    object Exists : RoutinesCollectionMatchingEventPropertyMode()

    data class Unknown(val value: String) : RoutinesCollectionMatchingEventPropertyMode()
}
