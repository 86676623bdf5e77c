/*
 * Defines four RenvaViaLocation values: Singleton, First, Last and Normal, so a when over them can
 * cover every case.
 */
package renlabex.ui.routines.event

enum class RenvaViaLocation {
    Singleton,
    First,
    Last,
    Normal,
}
