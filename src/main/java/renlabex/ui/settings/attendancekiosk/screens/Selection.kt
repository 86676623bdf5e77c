/*
 * Three fixed values a selection can take: In, Out or Away.
 */
package renlabex.ui.settings.attendancekiosk.screens

enum class Selection { In, Out, Away }
