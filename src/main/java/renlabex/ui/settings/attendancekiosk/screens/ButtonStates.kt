/*
 * Maps the current Selection, or none, to which of the In, Out and Away buttons are enabled.
 */
package renlabex.ui.settings.attendancekiosk.screens

data class ButtonStates(
    val enableIn: Boolean,
    val enableOut: Boolean,
    val enableAway: Boolean,
) {
    companion object {
        /**
         * The when covers every Selection case plus null, so adding a Selection case stops this
         * compiling until it is mapped.
         */
        fun fromSelection(selection: Selection?): ButtonStates {
            return when (selection) {
                Selection.In -> ButtonStates(enableIn = true, enableOut = true, enableAway = false)
                Selection.Out -> ButtonStates(enableIn = false, enableOut = true, enableAway = false)
                Selection.Away -> ButtonStates(
                    enableIn = false,
                    enableOut = false,
                    enableAway = true,
                )

                // With nothing selected, only Out is disabled.
                null -> ButtonStates(enableIn = true, enableOut = false, enableAway = true)
            }
        }
    }
}
