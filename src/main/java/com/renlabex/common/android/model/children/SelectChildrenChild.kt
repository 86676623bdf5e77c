/*
 * Child subtype that passes the given Child to the Child constructor taking a Child.
 */
package com.renlabex.common.android.model.children

import com.renlabex.common.android.model.Child

class SelectChildrenChild(child: Child) : Child(child)
