/*
 * Declares PlanningShowSkeletonView, a class with no members or constructor parameters.
 */
package renlabex.ui.planning

class PlanningShowSkeletonView
