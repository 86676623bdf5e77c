/*
 * Show cell case that carries a plain text view model.
 */
package com.renlabex.education.android.ui.show

data class Text(val viewModel: ShowTextViewModel) : ShowCell()
