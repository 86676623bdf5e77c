/*
 * Combines the accessory contract with a title stream; the text accessory model implements it.
 */
package com.renlabex.common.android.ui.base.viewmodel.cell

import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel

interface StandardAccessoryTextViewModel :
    StandardAccessoryViewModel,
    TitleViewModel
