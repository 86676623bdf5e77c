/*
 * Mirrors list diff updates from an input list onto a separate output list. Inserts build outputs
 * from the input items at the given positions, removes optionally pass each dropped output to a
 * destructor, and moves relocate one output. Positions are applied to both lists unchanged, so the
 * input list must hold the items at those indices whenever a callback runs.
 */
package com.renlabex.common.android.utility;

import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public final class CommonListUpdateCallback<Input, Output> implements ListUpdateCallback {
  private final List<Input> inputList;
  private final List<Output> mutableOutputList;
  private final Func1<Input, Output> outputConstructor;
  private final Action1<Output> outputDestructor;

  public CommonListUpdateCallback(List<Input> inputList, List<Output> mutableOutputList,
                                  Func1<Input, Output> outputConstructor) {
    // A null destructor means removed outputs are simply dropped.
    this(inputList, mutableOutputList, outputConstructor, null);
  }

  public CommonListUpdateCallback(List<Input> inputList, List<Output> mutableOutputList,
                                  Func1<Input, Output> outputConstructor, Action1<Output> outputDestructor) {
    this.inputList = inputList;
    this.mutableOutputList = mutableOutputList;
    this.outputConstructor = outputConstructor;
    this.outputDestructor = outputDestructor;
  }

  @Override
  public void onInserted(int position, int count) {
    // Outputs are built first and inserted in one addAll call. For example, onInserted(2, 3)
    // converts inputList items 2, 3 and 4 and splices them in at index 2 of the output list.
    List<Output> outputs = new ArrayList<>(count);
    for (int i = position; count > 0; i++, count--) {
      Input input = inputList.get(i);
      outputs.add(outputConstructor.call(input));
    }
    mutableOutputList.addAll(position, outputs);
  }

  @Override
  public void onRemoved(int position, int count) {
    // Removing at the same index on each pass works because later elements shift down;
    // onRemoved(1, 2) drops the elements at original indices 1 and 2.
    for (; count > 0; count--) {
      Output output = mutableOutputList.remove(position);
      if (outputDestructor != null) outputDestructor.call(output);
    }
  }

  @Override
  public void onMoved(int fromPosition, int toPosition) {
    // The target index is applied after the removal, so it refers to positions in the shortened
    // list.
    Output output = mutableOutputList.remove(fromPosition);
    mutableOutputList.add(toPosition, output);
  }

  @Override
  public void onChanged(int position, int count, Object payload) {
    // Changes to existing items are not propagated to the output list.
  }
}
