/*
 * Wraps a linked post button cell view model as one ShowCell entry.
 */
package com.renlabex.education.android.ui.show

data class LinkedPost(val viewModel: ShowLinkedPostButtonCellViewModel) : ShowCell()
