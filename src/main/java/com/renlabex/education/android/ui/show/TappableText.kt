/*
 * Show cell case that carries a tappable title view model.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel

data class TappableText(val viewModel: TappableTitleViewModel) : ShowCell()
