/*
 * Styles an AlertBuilder can request; Alert is the only one.
 */
package renlabex.ui.cell

enum class AlertStyle {
    Alert;
}
