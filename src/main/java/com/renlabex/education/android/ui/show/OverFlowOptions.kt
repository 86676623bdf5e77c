/*
 * Lists the three actions the show screen's overflow menu can offer.
 */
package com.renlabex.education.android.ui.show

enum class OverFlowOptions {
    Edit,
    CollaborationActivity,
    Delete,
}
