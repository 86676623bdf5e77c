/*
 * Wraps a document button cell view model as one ShowCell list entry.
 */
package com.renlabex.education.android.ui.show

data class Document(val viewModel: ShowDocumentButtonCellViewModel) : ShowCell()
