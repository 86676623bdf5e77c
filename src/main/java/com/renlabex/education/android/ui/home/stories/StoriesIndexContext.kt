/*
 * Names two stories index contexts, Education and FamiliesMoments, as enum constants.
 */
package com.renlabex.education.android.ui.home.stories

enum class StoriesIndexContext {
  Education,
  FamiliesMoments
}
