/*
 * Makes a ShowCategoryTagsCellViewModel a ShowCell case, compared by that model.
 */
package renlabex.ui.show

internal data class CategoryTag(val viewModel: ShowCategoryTagsCellViewModel) : ShowCell()
