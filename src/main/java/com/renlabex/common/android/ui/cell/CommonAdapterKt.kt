/*
 * Adds a factory that takes the adapter's class from a reified type argument. It also adds
 * LiveData helpers that feed each emitted list to the adapter, by diff for Diffable items or by
 * full refresh otherwise.
 */
@file:JvmName("CommonAdapterKt")

package com.renlabex.common.android.ui.cell

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.renlabex.common.android.utility.diff.Diffable

inline fun <reified T : CommonViewHolderInstantiable<T>> CommonAdapter(noinline onBeforeBind: ((CommonViewHolder<T>, T) -> Unit)? = null) = CommonAdapter(T::class.java, onBeforeBind)

fun <T> LiveData<List<T>>.observeChanges(owner: LifecycleOwner, adapter: CommonAdapter<T>) where T : CommonViewHolderInstantiable<T>, T : Diffable = observe(owner, Observer(adapter::submitDiffable))

fun <T : CommonViewHolderInstantiable<T>> LiveData<List<T>>.observe(owner: LifecycleOwner, adapter: CommonAdapter<T>) = observe(owner, Observer(adapter::submitList))
