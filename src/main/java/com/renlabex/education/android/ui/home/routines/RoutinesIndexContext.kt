/*
 * Selects which index the routines screen shows: event or child.
 */
package com.renlabex.education.android.ui.home.routines

enum class RoutinesIndexContext { Event, Child }
