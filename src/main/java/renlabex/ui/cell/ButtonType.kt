package renlabex.ui.cell

enum class ButtonType {
  /**
   * Typical styling used for button to represent safe operations
   */
  Normal,

  /**
   * Styling applied to represent a button that could be used for destructive operations
   * Generally this will involve the button being in a destructive color
   */
  Error
}
