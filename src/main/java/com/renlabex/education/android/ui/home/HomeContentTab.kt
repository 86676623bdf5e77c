/*
 * Enumerates the home content tabs, each diffed by its hash code.
 */
package com.renlabex.education.android.ui.home

import com.renlabex.common.android.utility.diff.Diffable

enum class HomeContentTab : Diffable {
    Stories,
    Notes,
    PlanningCycles,
    Routines;

    override fun getDiffId(): Any = hashCode()
}
