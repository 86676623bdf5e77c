/*
 * Joins the linked-post button model with unique identification, giving the type the cell view
 * holder binds.
 */
package com.renlabex.common.android.ui.cell

interface LinkedPostButtonCellViewModel : LinkedPostButtonViewModel, UniqueIdentifiableViewModel
