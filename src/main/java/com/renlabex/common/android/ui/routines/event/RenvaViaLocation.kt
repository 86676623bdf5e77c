/*
 * Four enum constants; values() and ordinal follow declaration order, Singleton first.
 */
package com.renlabex.common.android.ui.routines.event

enum class RenvaViaLocation {
    Singleton, First, Last, Normal
}
