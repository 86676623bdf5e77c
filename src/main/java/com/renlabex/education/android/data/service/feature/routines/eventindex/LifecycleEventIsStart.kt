/*
 * Predicate for Rx filters that passes only the ON_START lifecycle event.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.functions.Predicate

internal object LifecycleEventIsStart : Predicate<Lifecycle.Event> {
    override fun test(t: Lifecycle.Event): Boolean {
        return t == Lifecycle.Event.ON_START
    }
}
