/*
 * Builds a fixed teacher-only tag from a title read from the Context at construction and blue
 * colours; the icon drawable is null while an icon tint is still given.
 */
package com.renlabex.education.android.ui.common.tag

import android.content.Context

import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.category.SimpleCategoryTagViewModel

class ShowPostTeacherOnlyTagViewModel(
    context: Context
) : SimpleCategoryTagViewModel(
    title = context.getString(R.string.teacher_only_title),
    iconDrawableSource = null,
    backgroundColorSource = ColorRes(R.color.banner_blue_background),
    foregroundColorSource = ColorRes(R.color.education_blue_darker),
    iconTintColorSource = ColorRes(R.color.education_blue_darker)
)
