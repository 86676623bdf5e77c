/*
 * Wraps one activity stream cell view model as an ActivityStreamCell case.
 */
package renlabex.ui.activity

data class Activity(val viewModel: ActivityStreamCellViewModel): ActivityStreamCell()
