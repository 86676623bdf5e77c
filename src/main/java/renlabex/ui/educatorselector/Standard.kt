/*
 * Holds a StandardCellViewModel as the standard variant of StoryEducatorSelectorStandardCell.
 */
package renlabex.ui.educatorselector

import renlabex.ui.cell.StandardCellViewModel

data class Standard(
  val viewModel: StandardCellViewModel
) : StoryEducatorSelectorStandardCell()
