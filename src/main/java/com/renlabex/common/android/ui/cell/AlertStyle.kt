/*
 * Styles an AlertBuilder can take; Alert is the only one.
 */
package com.renlabex.common.android.ui.cell

enum class AlertStyle {
    Alert
}
