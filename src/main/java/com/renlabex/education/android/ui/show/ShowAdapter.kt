/*
 * Specializes CommonAdapter to ShowCell, passing ShowCell's class object to the base constructor.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.CommonAdapter

class ShowAdapter : CommonAdapter<ShowCell>(ShowCell::class.java)
