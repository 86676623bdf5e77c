/*
 * Wraps a StandardCellViewModel as a standard story educator selector cell.
 */
package com.renlabex.education.android.ui.educatorselector

import com.renlabex.common.android.ui.cell.StandardCellViewModel

internal data class Standard(val viewModel: StandardCellViewModel) : StoryEducatorSelectorStandardCell()
