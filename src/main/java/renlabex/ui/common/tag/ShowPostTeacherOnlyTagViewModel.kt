/*
 * Builds a category tag from the localized teacher_only_title string with no drawable.
 */
package renlabex.ui.common.tag

import android.content.Context
import renlabex.R
import renlabex.ui.category.SimpleCategoryTagViewModel
import renlabex.ui.cell.ColorRes

/**
 * It passes a blue banner color resource and brand_darker twice.
 */
class ShowPostTeacherOnlyTagViewModel(context: Context) :
    SimpleCategoryTagViewModel(
        context.getString(R.string.teacher_only_title),
        null,
        ColorRes(R.color.banner_blue_background),
        ColorRes(R.color.brand_darker),
        ColorRes(R.color.brand_darker)
    )
