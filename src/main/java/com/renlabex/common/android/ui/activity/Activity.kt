/*
 * Wraps an ActivityStreamCellViewModel as an ActivityStreamCell; data class equality compares the
 * view model.
 */
package com.renlabex.common.android.ui.activity

data class Activity(val viewModel: ActivityStreamCellViewModel) : ActivityStreamCell()
