/*
 * Finds a fragment's arguments, else its host activity's intent extras; the required form throws
 * IllegalArgumentException when both are absent.
 */
package com.renlabex.common.android.utility.extension

import android.os.Bundle
import androidx.fragment.app.Fragment

val Fragment.argumentsOrBundle: Bundle?
  get() {
    return arguments ?: requireActivity().intent.extras
  }

val Fragment.requireArgumentsOrBundle: Bundle
  get() {
    return argumentsOrBundle ?: throw(IllegalArgumentException("Failed to find bundle"))
  }
