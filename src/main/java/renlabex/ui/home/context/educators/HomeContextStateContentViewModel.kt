/*
 * Marks home context empty-state content; adds no members to StateContentViewModel.
 */
package renlabex.ui.home.context.educators

import renlabex.ui.state.StateContentViewModel

interface HomeContextStateContentViewModel : StateContentViewModel
