/*
 * Marker type for hairline cells, carrying only unique identification.
 */
package com.renlabex.common.android.ui.cell

interface HairlineCellViewModel : UniqueIdentifiableViewModel
