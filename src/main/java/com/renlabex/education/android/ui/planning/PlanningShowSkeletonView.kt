/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.renlabex.education.android.ui.planning

class PlanningShowSkeletonView
