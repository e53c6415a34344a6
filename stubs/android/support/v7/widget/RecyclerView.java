/*
 * Stand-in for the Android support library's RecyclerView, which no registry here serves: only
 * the members that the app calls. A vertical scrolling view that creates and binds a holder for
 * every item at once, with no recycling, and lays the items out in rows of the layout manager's
 * span count, each cell inset by the item decorations' offsets.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView
{
	private final LinearLayout rows;
	private final List<ItemDecoration> itemDecorations = new ArrayList<ItemDecoration>();
	private LayoutManager layoutManager;


	public RecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows);
	}


	public void setHasFixedSize(boolean hasFixedSize)
	{
	}


	public void setLayoutManager(LayoutManager layout)
	{
		layoutManager = layout;
	}


	public void addItemDecoration(ItemDecoration decoration)
	{
		itemDecorations.add(decoration);
	}


	public void setAdapter(Adapter adapter)
	{
		rows.removeAllViews();
		LinearLayout row = null;

		for (int position = 0; position < adapter.getItemCount(); position++)
		{
			// With no layout manager this throws, where the library only skips layout.
			if (position % layoutManager.spanCount == 0)
			{
				row = new LinearLayout(getContext());
				row.setWeightSum(layoutManager.spanCount);
				rows.addView(row);
			}

			// The parent is the row, not the RecyclerView as in the library.
			ViewHolder holder = adapter.onCreateViewHolder(row, 0);
			holder.position = position;
			adapter.onBindViewHolder(holder, position);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			Rect offsets = new Rect();

			for (ItemDecoration decoration : itemDecorations)
			{
				decoration.getItemOffsets(offsets, holder.itemView, this);
				params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top, params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
			}

			row.addView(holder.itemView, params);
		}
	}


	public abstract static class Adapter
	{
		public abstract int getItemCount();


		public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);


		public abstract void onBindViewHolder(ViewHolder holder, int position);
	}


	public abstract static class ViewHolder
	{
		public final View itemView;
		int position = -1;


		public ViewHolder(View itemView)
		{
			this.itemView = itemView;
		}


		public final int getAdapterPosition()
		{
			return position;
		}
	}


	public abstract static class LayoutManager
	{
		int spanCount = 1;
	}


	public abstract static class ItemDecoration
	{
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent)
		{
			outRect.set(0, 0, 0, 0);
		}
	}
}
