/*
 * Shows a list of keyed text items in a full-screen popup that slides down from above on open and
 * back up on close. Callers fill it with add and remove, then call show with an anchor view. show
 * measures the widest label, pads the layout so the list sits under the anchor, shows the popup
 * and posts the open animation to a handler. A tap on the layout, the menu or back key, or a
 * second show plays the close animation, and a delayed handler message dismisses the popup. A
 * tapped row passes its tagged key to the OnMenuClickListener.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalrolix.timeep.R;

import java.util.ArrayList;

public class HotalkMenuView {
	/**
	 * Shared by every instance and used both to measure labels and to size row text, so measured
	 * widths match drawn text.
	 */
	public static float SET_TYPE_TEXT_SIZE = 16;
	public ArrayList<MenuItem> mItems = null;
	Paint paint = null;
	private OnMenuClickListener mClickListener = null;
	private TranslateAnimation myMenuOpen;
	private TranslateAnimation myMenuClose;
	public ListView listview;
	ItemTextListAdapter adapter;
	private Context mContext;
	private PopupWindow popWindow;
	private Display display;
	private View popview;
	RelativeLayout layout;
	private int menuOpenMillis = 500;
	private int menuCloseMillis = 400;
	private final int MENU_OPEN_ANIM = 1;
	private final int MENU_CLOSE_ANIM = 2;
	/**
	 * Created without a looper, so it binds to the constructing thread's looper; the menu must be
	 * built on a thread that has one, such as the UI thread.
	 */
	private MyHandler myHandler = new MyHandler();
	/**
	 * Set when a key starts closing and cleared when the delayed dismiss runs, so repeated key
	 * events during the animation start no second close.
	 */
	private boolean isDismissing = false;
	private float maxWidth = 0;
	public interface OnMenuClickListener {
		abstract public void OnClick(int key);
	}

	public void setMenuClickListener(OnMenuClickListener l) {
		mClickListener = l;
	}

	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotalk_menu_view_layout:
				close();
				break;
			}
		}
	};

	public HotalkMenuView(Context con) {
		mContext = con;
		mItems = new ArrayList<MenuItem>();
		LayoutInflater layoutInflater = 
				(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popview = layoutInflater.inflate(R.layout.telvizo_hotalk_menu_view, null);
		listview = (ListView) popview.findViewById(R.id.hotalk_menu_listview);
		layout = (RelativeLayout) popview.findViewById(R.id.hotalk_menu_view_layout);
		adapter = new ItemTextListAdapter(mContext);
		popWindow = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		display = ((WindowManager) mContext.getSystemService( Context.WINDOW_SERVICE)).getDefaultDisplay();
		initValue();
		layout.setOnClickListener(onclick);
		listview.setFocusable(false);
		listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview.setAdapter(adapter);
		listview.setFocusableInTouchMode(true);
		//按下menu键或返回键时关闭弹出菜单
		listview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (!isDismissing) {
					if (keyCode == KeyEvent.KEYCODE_MENU && popWindow.isShowing()) {
							isDismissing = true;
							close();
					}else if(keyCode == KeyEvent.KEYCODE_BACK && popWindow.isShowing()) {
							isDismissing = true;
							close();
					}
				}
				// Returning false lets the key event go on to other handlers even after it started
				// a close.
				return false;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getView sets the item's key as the row's tag last.
				Integer idx = (Integer) view.getTag();
				if (mClickListener != null) {
					mClickListener.OnClick(idx);
				}
			}
		});
	}

	private void initValue() {
		paint = new Paint();
	}

	public void close() {
		if (popWindow != null) {
			if (popWindow.isShowing()) {
				startMenuCloseAnimation();
			}
		}
	}

	/**
	 * 开启菜单弹出的动画
	 */
	private void startMenuOpenAnimation() {
		// 100 ms per item plus 100 ms, capped at 500: three items give 400 ms, five give 600, cut
		// to 500.
		menuOpenMillis = mItems.size() * 100 + 100;
		if (menuOpenMillis > 500) {
			menuOpenMillis = 500;
		}
		// Starts one pixel beyond the list's height above its place, so the list begins fully
		// hidden and slides down.
		myMenuOpen = new TranslateAnimation(0.0f, 0.0f, -(listview.getHeight() + 1), 0.0f);
		myMenuOpen.setDuration(menuOpenMillis);
		listview.startAnimation(myMenuOpen);
	}

	/**
	 * 开启菜单收回的动画
	 */

	private void startMenuCloseAnimation() {
		myMenuClose = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(listview.getHeight() + 1));
		myMenuClose.setDuration(menuCloseMillis);
		listview.startAnimation(myMenuClose);
		// The popup is dismissed only after the close animation's
		// duration, and isDismissing is cleared there.
		myHandler.sendEmptyMessageDelayed(MENU_CLOSE_ANIM, menuCloseMillis);
	}

	public void clear() {
		mItems.clear();
		maxWidth = 0;
	}
	
	public static class ItemHolder {
		TextView menuName;
	}

	/**
	 * 获取上下文界面中的字符串最大长度，后期用于设计弹出框的长度
	 */
	private void getContextMaxLength() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float scale = dm.density;
		
		float menuWidth = 0;
		adapter.notifyDataSetChanged();

		if (mItems != null && mItems.size() > 0) {
			maxWidth = 0;
			TextView tv = new TextView(mContext);
			tv.setTextSize(SET_TYPE_TEXT_SIZE);
			for (int i = 0; i < mItems.size(); i++) {
				// Each label is measured at SET_TYPE_TEXT_SIZE, which TextView.setTextSize takes
				// as sp, and the widest is kept.
				if (tv.getPaint().measureText(mItems.get(i).MenuValue) > maxWidth) {
					maxWidth = tv.getPaint().measureText(mItems.get(i).MenuValue);
				}
			}
		}
		// Adds 32 on each side: a widest label of 120 px gives a menu width of 184.
		menuWidth += (maxWidth + 32 + 32);
		maxWidth = menuWidth;
	}

	public void setMenuPosition(View parent) {
		int offsetX = 0;
		int offsetY = 0;
		int padding = 0;
		int top = 0;
		int left = 0;
		int right = 0;
		// Horizontal start is the anchor's left plus its parent's left, and the top is the
		// anchor's bottom, so the list appears just under the anchor.
		offsetX = parent.getLeft() + ((View) parent.getParent()).getLeft();
		offsetY = parent.getBottom();
		padding = 0;
		top = offsetY;
		left = offsetX;
		int screenWidth = display.getWidth();
		// Shifts the menu so it ends at the screen edge: screen 720, left 600 and width 184 give
		// left 536.
		if (left + maxWidth > screenWidth) {
			left = screenWidth - (int) maxWidth;
		}
		// Right padding leaves exactly maxWidth between the side paddings: left 100 and width 184
		// on a 720 screen give 436.
		right = screenWidth - left - (int) maxWidth;

		layout.setPadding(left, top, right, padding);

	}

	public void show(View parent) {
		try {
			if (popWindow != null && popview != null) {
				// Calling show while open toggles the menu closed.
				if (popWindow.isShowing()) {
					startMenuCloseAnimation();
				} else {
					if(mItems != null && mItems.size()>0)
					{
						// Must run before setMenuPosition, which reads the maxWidth it computes.
						getContextMaxLength();
						setMenuPosition(parent);
						popWindow.setFocusable(true);
						popWindow.update();
						popWindow.showAtLocation(parent, Gravity.FILL, 0, 0);
						// The open animation runs from a later handler message, after the popup is
						// shown.
						myHandler.sendEmptyMessage(MENU_OPEN_ANIM);
					}
				}
			}
		} catch (Exception e) {
			close();
		}
	}

	public void add(int key, String menu) {
		// Removing first keeps keys unique; re-adding a key moves it to the end of the list.
		remove(key);
		MenuItem item = new MenuItem(key, menu);
		mItems.add(item);
		adapter.notifyDataSetChanged();
	}

	public void remove(int key) {
		for (int i = 0; i < mItems.size(); i++) {
			MenuItem item = mItems.get(i);
			if (item.MenuKey == key) {
				mItems.remove(i);
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MENU_OPEN_ANIM:
					startMenuOpenAnimation();
					break;
				case MENU_CLOSE_ANIM:
					if (popWindow != null)
						popWindow.dismiss();
					isDismissing = false;
				}
			}
		}
	}

	
	public class ItemTextListAdapter extends SimpleAdapter {
		public ItemTextListAdapter(Context context) {
			super(context, null, 0, null, null);
		}
		
		@Override
		public int getCount() {
			return mItems.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder iHolder;
			// A new row is inflated unless the plain tag is an ItemHolder; the holder is also kept
			// under the layout-id key, because the plain tag is overwritten with the item key
			// below.
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ItemHolder)) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.telvizo_hotalk_menu_item_view,
						null, true);
				iHolder = new ItemHolder();
				iHolder.menuName = (TextView) convertView.findViewById(R.id.textview);
			} else {
				iHolder = (ItemHolder) convertView.getTag(R.layout.telvizo_hotalk_menu_item_view);
			}
			convertView.setTag(iHolder);
			convertView.setTag(R.layout.telvizo_hotalk_menu_item_view, iHolder);
			
			MenuItem item = mItems.get(position);
			iHolder.menuName.setText(item.MenuValue);
			iHolder.menuName.setTextSize(SET_TYPE_TEXT_SIZE);
			
			convertView.setTag(item.MenuKey);
			
			return convertView;
		}
	}

	public class MenuItem implements Comparable {
		public MenuItem(int key, String value) {
			MenuKey = key;
			MenuValue = value;
		}
		
		int MenuKey;
		String MenuValue;

		@Override
		public int compareTo(Object another) {
			return MenuKey - ((MenuItem) another).MenuKey;
		}
	}
}
