package renlabex.ui.common.cell
