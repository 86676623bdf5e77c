/*
 * Marks a document view model as uniquely identifiable, for use as a list cell.
 */
package com.renlabex.common.android.ui.cell

interface DocumentCellViewModel : DocumentViewModel, UniqueIdentifiableViewModel
