/*
 * Holds the nested RoutinesCollectionMatching conditions that are grouped under one And node.
 */
package renlabex.data.api.entity

data class RoutinesCollectionMatchingLogicalAndOperator(
  val conditions: List<RoutinesCollectionMatching>
)
