/*
 * Flags a SectionHeader reads to style its title, divider and padding.
 */
package renlabex.ui.cell

interface SectionHeaderViewModel : TitleViewModel, UniqueIdentifiableViewModel {
  val allCaps: Boolean
  val showDivider: Boolean
  val insetDivider: Boolean
  val horizontalTextPaddingEnabled: Boolean
}
