/*
 * Joins the linked post view model with a unique identity for list cells.
 */
package com.renlabex.common.android.ui.cell

interface LinkedPostCellViewModel : LinkedPostViewModel, UniqueIdentifiableViewModel
