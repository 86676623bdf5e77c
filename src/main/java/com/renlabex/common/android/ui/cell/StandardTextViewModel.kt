package com.renlabex.common.android.ui.cell

/**
 * A view model with some standard functionality.
 */
interface StandardTextViewModel : TitleViewModel, UniqueIdentifiableViewModel, EnabledViewModel
