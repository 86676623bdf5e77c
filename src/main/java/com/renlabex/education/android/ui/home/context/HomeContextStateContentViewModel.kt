/*
 * Marker type for the home context's state content view models, adding nothing to
 * StateContentViewModel.
 */
package com.renlabex.education.android.ui.home.context

import com.renlabex.common.android.ui.state.StateContentViewModel

interface HomeContextStateContentViewModel : StateContentViewModel
