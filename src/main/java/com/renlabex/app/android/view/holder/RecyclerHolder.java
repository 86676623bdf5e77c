/*
 * Base holder for the app's RecyclerView rows. It keeps the item view's context, binds the
 * annotated fields through ButterKnife in the constructor, and leaves onBind to subclasses. The
 * VIEW_TYPE constants give each row kind its own distinct id, numbered 100 through 106.
 */
package com.renlabex.app.android.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class RecyclerHolder<T> extends RecyclerView.ViewHolder {

	public @interface RecyclerCellViewType {}

	public static final int VIEW_TYPE_STORY_CELL = 100;
	public static final int VIEW_TYPE_STORY_INFINITE_CELL = 101;
	public static final int VIEW_TYPE_DRAFT_CELL = 102;
  public static final int VIEW_TYPE_CREATE_MEDIA_CELL = 103;

  public static final int VIEW_TYPE_CONVERSATION_CELL = 104;
  public static final int VIEW_TYPE_CONVERSATION_INFINITE_CELL = 105;
	public static final int VIEW_TYPE_CONVERSATION_COMMENT_CELL = 106;

	private Context context;

	public RecyclerHolder(View itemView) {
		super(itemView);
		this.context = itemView.getContext();
		// Binding happens in the base constructor, so bound fields are set before any subclass
		// code, including onBind, uses them.
		ButterKnife.bind(this, itemView);
	}

	protected Context getContext() {
		return context;
	}

	protected String getString(int stringRes) {
		return getContext().getString(stringRes);
	}

	protected String getString(int stringRes, Object... params) {
		return getContext().getString(stringRes, params);
	}

	public abstract void onBind(T obj);

	protected void setText(@NonNull TextView textView, @Nullable CharSequence text) {
		// Null or empty text clears the view and collapses it to GONE so it takes no space; any
		// other text shows it.
		if (text == null || "".equals(text.toString())) {
			textView.setText(null);
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}
}
