/*
 * Reports analytics events, actions and screens through three overloaded track methods.
 */
package com.renlabex.common.android.data.analytics

interface Tracker {

    fun track(event: Event)

    fun track(action: Action)

    fun track(screen: Screen)
}
