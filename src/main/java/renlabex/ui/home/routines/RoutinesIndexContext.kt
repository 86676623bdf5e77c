/*
 * Names which index screen the routines area shows: event or child.
 */
package renlabex.ui.home.routines

enum class RoutinesIndexContext {
    Event,
    Child
}
