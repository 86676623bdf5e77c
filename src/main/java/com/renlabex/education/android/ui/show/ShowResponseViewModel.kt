/*
 * Joins the response, context-providing and unique-identity view model contracts into one type for
 * response cells on the show screen.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.education.android.ui.common.response.ResponseViewModel

interface ShowResponseViewModel : ResponseViewModel, ContextProvidingViewModel, UniqueIdentifiableViewModel
