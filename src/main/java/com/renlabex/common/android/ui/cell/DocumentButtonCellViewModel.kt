/*
 * Marks a document button view model as uniquely identifiable, for use as a list cell.
 */
package com.renlabex.common.android.ui.cell

interface DocumentButtonCellViewModel : DocumentButtonViewModel, UniqueIdentifiableViewModel
