/*
 * Wraps a category tags cell view model as one ShowCell list entry.
 */
package com.renlabex.education.android.ui.show

data class CategoryTag(val viewModel: ShowCategoryTagsCellViewModel) : ShowCell() {
}
