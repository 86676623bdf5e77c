package com.renlabex.education.android.ui.common.cell
