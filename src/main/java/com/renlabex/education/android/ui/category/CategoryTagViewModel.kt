/*
 * Describes what a category chip shows: its text, an optional icon, and where its colors come
 * from.
 */
package com.renlabex.education.android.ui.category

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable

interface CategoryTagViewModel {
    val message: String
    val icon: Drawable?
    val backgroundColor: ColorSource
    val foregroundColor: ColorSource
    val imageTintColor: ColorSource?
}
