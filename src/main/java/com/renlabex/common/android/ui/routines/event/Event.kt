/*
 * Wraps a routines event cell view model as a RoutinesEventIndexCell variant.
 */
package com.renlabex.common.android.ui.routines.event

data class Event(val viewModel: RoutinesEventCellViewModel) :
    RoutinesEventIndexCell()
