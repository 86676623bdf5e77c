/*
 * Wraps a reflection response cell view model as one ShowCell entry.
 */
package com.renlabex.education.android.ui.show

data class Reflection(val viewModel: ShowReflectionResponseCellViewModel) : ShowCell()
