/*
 * Button styles that a cell can take, either Normal or Error.
 */
package com.renlabex.common.android.ui.cell

enum class ButtonType {
    Normal, Error
}
