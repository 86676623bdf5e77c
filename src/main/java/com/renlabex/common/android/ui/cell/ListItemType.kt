/*
 * Lists the layout kinds a list item can report, including Dynamic.
 */
package com.renlabex.common.android.ui.cell

enum class ListItemType {
    SingleLine, TwoLine, ThreeLine,
    Dynamic,
}
