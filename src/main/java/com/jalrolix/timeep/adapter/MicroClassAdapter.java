/*
 * Binds a list of micro-class records to list rows and turns row taps into navigation, a share
 * dialog or callbacks to the host. getView fills each row from a MicroClassInfo, and each button
 * carries that record as its view tag so the shared onClick can find it again. Which labels and
 * controls a row shows depends on the record's src value, its two share statuses and the
 * adapter-wide filterType. The share dialog checks the chosen targets and price before handing
 * them to the share listener. The delete, discuss, share and push actions only take effect if the
 * host has set the matching listener.
 */
package com.jalrolix.timeep.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.AddMicroClassActivity;
import com.jalrolix.timeep.activities.BaseActivity;
import com.jalrolix.timeep.activities.ViewMicroClassActivity;
import com.jalrolix.timeep.bean.MicroClassInfo;

import java.util.List;

public class MicroClassAdapter extends BaseAdapter implements View.OnClickListener {
	private BaseActivity context;
	private LayoutInflater mInflater;
	/**
	 * Callers assign this list directly. A null list counts as empty in getCount and clear, but
	 * getItem expects it to be set.
	 */
	public List<MicroClassInfo> dataList;
	/**
	 * A value of 2 switches rows to the knowledge-point layout. Any value other than 1 still shows
	 * the textbook label prefix, but takes the knowledge-point data branch further down.
	 */
	public int filterType = 1;

	public MicroClassAdapter(BaseActivity ctx) {
		this.context = ctx;
		this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public MicroClassInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Finds the child views once per inflated row and caches them in the tag. Recycled rows
		// skip the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.micro_class_listitem, parent, false);
			holder.filterLabel = (TextView) convertView.findViewById(R.id.filter_label);
			holder.monthTimeLabel = (TextView) convertView.findViewById(R.id.month_label);
			holder.yearTimeLabel = (TextView) convertView.findViewById(R.id.year_label);
			holder.microClassNameLabel = (TextView) convertView.findViewById(R.id.microclass_name_label);
			holder.buyLabel = (TextView) convertView.findViewById(R.id.buy_label);
			holder.publisherLabel = (TextView) convertView.findViewById(R.id.publisher_label);
			holder.gradeLabel = (TextView) convertView.findViewById(R.id.grade_label);
			holder.subjectLabel = (TextView) convertView.findViewById(R.id.subject_label);
			holder.termLabel = (TextView) convertView.findViewById(R.id.term_label);
			holder.knowledgeLabel = (TextView) convertView.findViewById(R.id.matreial_dtl_label);
			holder.viewButton = (Button) convertView.findViewById(R.id.view_button);
			holder.shareButton = (Button) convertView.findViewById(R.id.share_button);
			holder.discussButton = (Button) convertView.findViewById(R.id.discuss_button);
			holder.modifyButton = (Button) convertView.findViewById(R.id.modify_button);
			holder.pushButton = (Button) convertView.findViewById(R.id.push_button);
			holder.deleteImgView = (ImageView) convertView.findViewById(R.id.delete_imgview);
			holder.shareFlag = (TextView) convertView.findViewById(R.id.share_flag);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MicroClassInfo microClassInfo = getItem(position);

		// Only the label prefix depends on filterType here. The second check further down picks
		// which fields fill the grade and knowledge labels.
		if (filterType == 1) {
			holder.filterLabel.setText("教材:");
		} else if (filterType == 2) {
			holder.filterLabel.setText("知识点:");
		} else {
			holder.filterLabel.setText("教材:");
		}

		// Every text field is set again on each call, so a recycled row never shows values from
		// its previous record.
		holder.monthTimeLabel.setText(microClassInfo.getMonthTime());
		holder.yearTimeLabel.setText(String.valueOf(microClassInfo.getYearTime()));
		holder.microClassNameLabel.setText(microClassInfo.getMicroClassName());
		holder.publisherLabel.setText(microClassInfo.getPublisher());
		holder.gradeLabel.setText(microClassInfo.getGrade());
		holder.subjectLabel.setText(microClassInfo.getSubject());
		holder.termLabel.setText(microClassInfo.getTerm());
		// In non-1 modes the grade label is overwritten with the section name. The same TextView
		// then shows different data depending on the mode.
		if (filterType == 1) {
			holder.knowledgeLabel.setText(microClassInfo.getChapter());
		} else {
			holder.gradeLabel.setText(microClassInfo.getSectionName());
			holder.knowledgeLabel.setText(microClassInfo.getKnowledge());
		}
		// Each clickable view carries its row's record as a tag, so one shared onClick can serve
		// every row and every button.
		holder.viewButton.setTag(microClassInfo);
		holder.viewButton.setOnClickListener(this);

		holder.shareButton.setTag(microClassInfo);
		holder.shareButton.setOnClickListener(this);

		holder.discussButton.setTag(microClassInfo);
		holder.discussButton.setOnClickListener(this);

		holder.modifyButton.setTag(microClassInfo);
		holder.modifyButton.setOnClickListener(this);

		holder.deleteImgView.setTag(microClassInfo);
		holder.deleteImgView.setOnClickListener(this);

		holder.pushButton.setOnClickListener(this);
		holder.pushButton.setTag(microClassInfo);

		// getSrc must hold an integer string, or parseInt throws. A src of 1 shows the buy label
		// and hides the share, modify and shared-flag views. Any other value re-shows share and
		// modify, which a recycled row may need.
		int src = Integer.parseInt(microClassInfo.getSrc());
		if (src == 1) {
			holder.buyLabel.setVisibility(View.VISIBLE);
			holder.shareButton.setVisibility(View.GONE);
			holder.modifyButton.setVisibility(View.GONE);
			holder.shareFlag.setVisibility(View.GONE);
		} else {
			holder.buyLabel.setVisibility(View.INVISIBLE);
			holder.shareButton.setVisibility(View.VISIBLE);
			holder.modifyButton.setVisibility(View.VISIBLE);

			// Only when both share statuses are 1 is the share button replaced by the shared flag.
			// If either is still 0, sharing stays available.
			if (microClassInfo.getMarketShareStatus() == 1 && microClassInfo.getSchoolShareStatus() == 1) {
				holder.shareButton.setVisibility(View.GONE);
				holder.shareFlag.setVisibility(View.VISIBLE);
			} else {
				holder.shareButton.setVisibility(View.VISIBLE);
				holder.shareFlag.setVisibility(View.GONE);
			}

			// Appends the price in small dark-grey text after a tab. A price of 9.9, for example,
			// renders as the name followed by "(定价:9.9元)". The plain setText above runs first, so
			// a reused row never keeps an old suffix.
			if (microClassInfo.getMarketShareStatus() == 1) {
				String priceText = "定价:" + microClassInfo.getPrice() + "元";

				holder.microClassNameLabel.setText(Html.fromHtml(microClassInfo.getMicroClassName() + "\t<font color='#333333'><small>("+priceText+")</small></font>"));
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView filterLabel;
		TextView monthTimeLabel;
		TextView yearTimeLabel;
		TextView microClassNameLabel;
		TextView buyLabel;
		TextView publisherLabel;
		TextView gradeLabel;
		TextView subjectLabel;
		TextView termLabel;
		TextView knowledgeLabel;
		Button viewButton;
		Button shareButton;
		Button discussButton;
		Button modifyButton;
		Button pushButton;
		ImageView deleteImgView;
		TextView shareFlag;
	}

	/**
	 * Empties the existing list in place, which also clears any list the caller still holds. The
	 * caller must still notify the adapter to refresh.
	 */
	public void clear() {
		if (dataList != null) {
			dataList.clear();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the MicroClassInfo set in getView. Any view passed here must therefore have
		// had its tag set there.
		MicroClassInfo microClassInfo = (MicroClassInfo) v.getTag();

		switch (v.getId()) {
		case R.id.view_button:
			Intent view_intent = new Intent(context, ViewMicroClassActivity.class);
			view_intent.putExtra("classId", microClassInfo.getMicroClassId());
			// View and modify open different activities, but both pass only the record id under
			// the "classId" key.
			context.startDetailActivity(view_intent);
			break;
		case R.id.share_button:
			showShareDialog(microClassInfo);
			break;
		case R.id.discuss_button:
			if (onLoadDiscussListener != null) {
				onLoadDiscussListener.onLoadDiscuss(microClassInfo);
			}
			break;
		case R.id.modify_button:
			Intent intent = new Intent(context, AddMicroClassActivity.class);
			intent.putExtra("classId", microClassInfo.getMicroClassId());
			context.startDetailActivity(intent);
			break;
		case R.id.push_button:
			if (onPushAreaListener != null) {
				onPushAreaListener.onPushArea(microClassInfo);
			}
			break;
		case R.id.delete_imgview:
			if (onDelClickerListener != null) {
				onDelClickerListener.onDelClicker(microClassInfo);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a dialog where the user picks share targets and, for the market target, a price.
	 * Valid choices are forwarded to onShareListener.
	 */
	private void showShareDialog(final MicroClassInfo classInfo) {
		final Dialog dialog = new Dialog(context, R.style.MicroShareDialog);
		View contentView = mInflater.inflate(R.layout.micro_share_dialog, null);

		Button confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
		Button cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		final EditText resPriceEdit = (EditText) contentView.findViewById(R.id.res_price_edit);
		final CheckBox resMarketCbox = (CheckBox) contentView.findViewById(R.id.share_resmarket_cbox);
		final CheckBox schoolCbox = (CheckBox) contentView.findViewById(R.id.share_school_cbox);
		final LinearLayout resPriceLayout = (LinearLayout) contentView.findViewById(R.id.res_price_layout);

		// Targets already shared are hidden. The price row is hidden together with the market box,
		// because a price only applies to that target.
		if (classInfo.getMarketShareStatus() == 1) {
			resMarketCbox.setVisibility(View.INVISIBLE);
			resPriceLayout.setVisibility(View.INVISIBLE);
		}
		if (classInfo.getSchoolShareStatus() == 1) {
			schoolCbox.setVisibility(View.INVISIBLE);
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before validation runs. A rejected entry therefore shows its
				// toast with the dialog already gone.
				dialog.dismiss();

				String resPriceStr = resPriceEdit.getText().toString();

				// At least one target must be ticked. The price is only checked when the market
				// box is ticked; a school-only share skips it.
				if (!resMarketCbox.isChecked() && !schoolCbox.isChecked()) {
					Toast.makeText(context, "请选择分享对象", Toast.LENGTH_SHORT).show();
					return;
				} else if (resMarketCbox.isChecked()) {
					// An empty or unparsable entry becomes 0, so it fails the check below. For
					// example, "abc" gives 0 and "0.5" gives 0.5, and both are rejected, while
					// "12" passes.
					float resPrice = 0;
					if (TextUtils.isEmpty(resPriceStr)) {
						resPrice = 0;
					} else {
						try {
							resPrice = Float.parseFloat(resPriceStr);
						} catch (NumberFormatException e) {
							resPrice = 0;
						}
					}

					if (resPrice < 1) {
						Toast.makeText(context, "请输入正确的价格", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// 分享微课
				if (onShareListener != null) {
					// The raw price text is passed on, not the parsed float. With only the school
					// box ticked it may be empty or unparsed.
					onShareListener.onShare(classInfo, resMarketCbox.isChecked(), schoolCbox.isChecked(),
							resPriceStr);
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Keeps the price row visible only while the market box is ticked. This matches the
		// validation above.
		resMarketCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					resPriceLayout.setVisibility(View.VISIBLE);
				} else {
					resPriceLayout.setVisibility(View.INVISIBLE);
				}
			}
		});

		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		WindowManager wm = context.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Sizes the dialog to 40% of each display dimension. A 1280x800 display, for example,
		// gives 512x320.
		lp.width = (int) (display.getWidth() * 0.4); // 宽度
		lp.height = (int) (display.getHeight() * 0.4); // 高度
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/** 删除按钮点击监听事件 */
	private OnDelClickerListener onDelClickerListener;

	public OnDelClickerListener getOnDelClickerListener() {
		return onDelClickerListener;
	}

	public void setOnDelClickerListener(OnDelClickerListener onDelClickerListener) {
		this.onDelClickerListener = onDelClickerListener;
	}

	public abstract interface OnDelClickerListener {
		public void onDelClicker(MicroClassInfo microClassInfo);
	}

	private OnLoadDiscussListener onLoadDiscussListener = null;

	public OnLoadDiscussListener getOnLoadDiscussListener() {
		return onLoadDiscussListener;
	}

	public void setOnLoadDiscussListener(OnLoadDiscussListener onLoadDiscussListener) {
		this.onLoadDiscussListener = onLoadDiscussListener;
	}

	public abstract interface OnLoadDiscussListener {
		public void onLoadDiscuss(MicroClassInfo microClassInfo);
	}

	private OnShareListener onShareListener = null;

	public void setOnShareListener(OnShareListener onShareListener) {
		this.onShareListener = onShareListener;
	}

	public abstract interface OnShareListener {
		public void onShare(MicroClassInfo microClass, boolean shareResMarket, boolean shareSchool, String resPrice);
	}

	private OnPushAreaListener onPushAreaListener = null;

	public void setOnPushAreaListener(OnPushAreaListener onPushAreaListener) {
		this.onPushAreaListener = onPushAreaListener;
	}

	public abstract interface OnPushAreaListener {
		public void onPushArea(MicroClassInfo microClass);
	}

	public abstract interface OnReplyListener {
		public void onReply(MicroClassInfo microClass, EditText contentEditText);
	}

}
