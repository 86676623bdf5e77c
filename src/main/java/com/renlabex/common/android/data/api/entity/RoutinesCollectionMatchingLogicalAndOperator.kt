/*
 * Groups a non-null list of matching conditions under one and-operator.
 */
package com.renlabex.common.android.data.api.entity

data class RoutinesCollectionMatchingLogicalAndOperator(
    val conditions: List<RoutinesCollectionMatching>,
)
