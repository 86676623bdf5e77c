/*
 * Line-count layouts a list item can report, or Dynamic.
 */
package renlabex.ui.cell

enum class ListItemType {

  SingleLine,
  TwoLine,
  ThreeLine,
  Dynamic
}
