/*
 * A Button that opens a drop-down PopupWindow holding a new ListView as wide as the button, and
 * forwards item clicks to a registered OnListClickListener. The list uses the adapter passed to
 * setAdapter, or else a default adapter with zero rows. The button's text is the entry at
 * mSelection in the data list; a styled attribute sets that index at construction, and
 * setmSelection changes it. Clicking an item dismisses the popup and then notifies the listener.
 */
package com.jalrolix.timeep.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.ArrayList;
import java.util.List;

public class CustomSpinner extends Button implements AdapterView.OnItemClickListener {
	/**
	 * Static, so every CustomSpinner writes the same slot in performClick, and onItemClick
	 * dismisses whichever popup any instance opened last.
	 */
	public static PopupWindow popWin = null;
	private OnListClickListener onListClickListener;

	private List<String> data;
	private BaseAdapter adapter;
	private ListView listView = null;
	private int mSelection = 0;

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomSpinner);
		// Reads attribute index 0 of the CustomSpinner styleable, defaulting to 0; the TypedArray
		// is recycled right after.
		mSelection = typedArray.getInt(0, 0);
		typedArray.recycle();
		this.setGravity(Gravity.CENTER);
	}

	/**
	 * Dismisses the popup first and then calls the listener, so the listener sees the drop-down
	 * already closing.
	 */
	@Override
	public void onItemClick(AdapterView<?> container, View view, int position,
			long id) {
		// Null when no spinner has been clicked yet.
		if (popWin != null) {
			this.setGravity(Gravity.CENTER);
			popWin.dismiss();
		}
		if (onListClickListener != null)
			onListClickListener.onListeItemClick(container, view, position, id);
	}

	public void setmSelection(int mSelection) {
		this.mSelection = mSelection;
		// The index is not range-checked: with 3 entries, only 0 to 2 avoid an
		// IndexOutOfBoundsException.
		if (data != null && data.size() > 0) {
			setText(data.get(mSelection));
		}
	}

	public interface OnListClickListener {
		public void onListeItemClick(AdapterView<?> container, View view,
				int position, long id);
	}

	public void setOnListClickListener(OnListClickListener onListClickListener) {
		this.onListClickListener = onListClickListener;
	}

	public void setListData(List<String> data) {
		this.data = data;
		// Keeps the caller's list by reference; an empty list, or mSelection past its end, throws
		// on get.
		setText(this.data.get(mSelection));
	}

	public void setListData(String[] data) {
		this.data = new ArrayList<String>();
		for (String item : data) {
			this.data.add(item);
		}
		setText(this.data.get(mSelection));
	}

	public List<String> getListData() {
		return data;
	}

	public void setListData(int resId) {
		// Copies the string-array resource into a new list before showing entry mSelection.
		String[] arry = getResources().getStringArray(resId);
		ArrayList<String> data = new ArrayList<String>();
		for (String item : arry) {
			data.add(item);
		}
		this.data = data;
		setText(this.data.get(mSelection));

	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Builds a new ListView and PopupWindow on every click and returns true without calling
	 * super.performClick, so an OnClickListener set on the button is not run from here.
	 */
	@Override
	public boolean performClick() {
		Context context = getContext();
		listView = new ListView(context);
		listView.setOnItemClickListener(this);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.setBackgroundResource(R.drawable.micro_spinneritem_bg);
		listView.setDivider(new ColorDrawable(Color.LTGRAY));
		// The width is the button's current width, so the drop-down lines up under it.
		popWin = new PopupWindow(listView, this.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.micro_spinneritem_bg);
		popWin.setBackgroundDrawable(new BitmapDrawable(getResources(),bm));
		// Together with the background drawable, these let a touch outside the popup dismiss it.
		popWin.setFocusable(true);
		popWin.setOutsideTouchable(true);
		if (getAdapter() != null)
			listView.setAdapter(getAdapter());
		else
			listView.setAdapter(new TxtAdapter(context));
		popWin.showAsDropDown(this);
		return true;
	}

	/**
	 * Fallback adapter: getCount returns 0, so a list using it has no rows.
	 */
	private class TxtAdapter extends BaseAdapter {
		private Context context;

		TxtAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(context);
			tv.setText("请选择...");
			tv.setLayoutParams(new ListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setTextColor(context.getResources().getColor(R.color.tv_gray));
			return tv;
		}

	}
}
