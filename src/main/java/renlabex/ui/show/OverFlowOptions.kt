/*
 * Fixed option set; ordinals and values() order follow declaration order.
 */
package renlabex.ui.show

enum class OverFlowOptions {
    Edit,
    CollaborationActivity,
    Delete,
}
