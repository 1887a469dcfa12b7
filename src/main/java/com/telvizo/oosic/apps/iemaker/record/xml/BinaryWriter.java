/*
 * Writes a recording to its save folder as a text index, video.ini, plus a series of binary stroke
 * files. writeDataToFile first builds the index: a header from Courseware, an optional Audio
 * entry, and for each pdfpage or whiteboard record a Frame entry plus one MediaPage entry per
 * distinct page id. It then has encodePage walk the same records again. Each page record closes
 * the current stroke file and opens the next one, so the pen, laser, scale and clear actions after
 * it go into that page's file. setActionPath and setTitle are read during the write, so they must
 * be called before it.
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordItem;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordTrackItem;
import com.iflytek.elpmobile.utils.io.FileUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinaryWriter {

	/**
	 * Copied into the Courseware header title by writeIniFile.
	 */
	private String mTitle = "";
	/**
	 * Counts the stroke files opened so far and names the next one. It is never reset, so a second
	 * writeDataToFile on the same instance keeps numbering from where the last call stopped.
	 */
	private int mPageIndex = 0;

	/**
	 * Folder prefix for video.ini and every stroke file, joined with "/".
	 */
	private String mSavePath = "";

	public void setActionPath(String value) {
		mSavePath = value;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	/**
	 * The index is written and closed before encodePage starts. An exception while writing the
	 * index is printed, not rethrown, and the stroke files are still produced.
	 */
	public void writeDataToFile(Context context, String userTitle,
			ArrayList<RecordItem> records,
			ArrayList<RecordTrackItem> recordTracks, long startTime,
			long duration) {

		String filePath = mSavePath + "/video.ini";
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
			Utils.outLog("Writer", "delete xml file " + filePath);
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			writeIniFile(context, fos, recordTracks, records, startTime,
					duration);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both the normal and the exception path, so the index stream is closed even
			// when writeIniFile throws.
			FileUtils.closeCloseable(fos);
		}

		encodePage(records);
	}

	/**
	 * The context must be an Activity whose Application is MyApplication. Any other context throws
	 * ClassCastException before anything is written. writeDataToFile catches it, and video.ini is
	 * left as an empty file.
	 */
	public void writeIniFile(
			Context context,
			FileOutputStream fos,
			ArrayList<RecordTrackItem> recordTracks,
			List<RecordItem> records,
			long startTime,
			long duration) {
		
		
		String token=(((MyApplication)((Activity) context).getApplication()).getUserToken(false));
		String knownlegde=(((MyApplication)((Activity) context).getApplication()).knownlegde);
		
		Courseware info = new Courseware();
		info.setTitle(mTitle);
		info.setStartRecordTime(startTime);
		info.setTotalTime(duration);
		info.setToken(token==null?"":token);
		
		StringBuilder builder = new StringBuilder();
		// Only the first track's title becomes the Audio entry. With no tracks the entry is
		// omitted.
		if (recordTracks.size() > 0) {
			Utils.setItems(builder, "Audio", recordTracks.get(0).mTitle);
		}
		encodeCourseJalrolix(builder, info, records,knownlegde);

		// Encodes with the platform default charset.
		byte[] buffer = builder.toString().getBytes();
		try {
			// A write failure is only printed, so callers get no signal that the index is
			// incomplete.
			fos.write(buffer, 0, buffer.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Example: records pdfpage(pageid 5), whiteboard(pageid 0, no pagename, mStartTime 1200),
	 * pdfpage(pageid 5). These give Frame_0 with src 5 and MediaPage_5, then Frame_1 with src 1200
	 * and MediaPage_1200, then Frame_2 with src 5 and no new MediaPage.
	 */
	private void encodeCourseJalrolix(StringBuilder builder, Courseware info, List<RecordItem> records,String knownlegde) {
		info.encodeJalrolix(builder,knownlegde);

		// Page ids already given a MediaPage entry, so a page revisited later is described only
		// once.
		Set<Long> set = new HashSet<Long>();
		// Advances only for page records that parse, so it numbers frames and not records. Other
		// sortids leave it unchanged.
		int recordIndex = 0;
		for (RecordItem item : records) {
			// Only JSONException is caught per record, so a missing key skips just that record. A
			// non-numeric direction throws NumberFormatException, which leaves the loop.
			// writeDataToFile catches it before the builder is written, so video.ini stays empty.
			try {
				JSONObject json = new JSONObject(item.mJSONString);
				String sortid = json.getString("sortid");
				if (sortid.equals("pdfpage")) {
					String pagename = json.optString("pagename");
					// rejects records without a numeric direction
					Integer.valueOf(json
							.getString("direction"));

					long src = json.optLong("pageid");
					// A missing or zero pageid falls back to getPageIndex.
					if (src == 0) {
						src = getPageIndex(item, pagename);
					}

					encodePlayFrame(builder, recordIndex, src, item);
					if (set.contains(src) == false) {
						encodeSrcFrame(builder, src, "pdfpage", json);
						set.add(src);
					}
					recordIndex++;
				} else if (sortid.equals("whiteboard")) {
					String pagename = json.optString("pagename");
					// rejects records without a numeric direction
					Integer.valueOf(json
							.getString("direction"));

					long src = json.optLong("pageid");
					if (src == 0) {
						src = getPageIndex(item, pagename);
					}

					encodePlayFrame(builder, recordIndex, src, item);
					if (set.contains(src) == false) {
						encodeSrcFrame(builder, src, "whiteboard", json);
						set.add(src);
					}
					recordIndex++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as encodeCourseJalrolix, except the header takes its knowledge value from the Courseware
	 * itself.
	 */
	private void encodeCourse(StringBuilder builder, Courseware info,
			List<RecordItem> records) {
		// The header's knownlegde comes from the Courseware field, not from the application.
		info.encode(builder);

		Set<Long> set = new HashSet<Long>();
		int recordIndex = 0;
		for (RecordItem item : records) {
			try {
				JSONObject json = new JSONObject(item.mJSONString);
				String sortid = json.getString("sortid");
				if (sortid.equals("pdfpage")) {
					String pagename = json.optString("pagename");
					// rejects records without a numeric direction
					Integer.valueOf(json
							.getString("direction"));

					long src = json.optLong("pageid");
					if (src == 0) {
						src = getPageIndex(item, pagename);
					}

					encodePlayFrame(builder, recordIndex, src, item);
					if (set.contains(src) == false) {
						encodeSrcFrame(builder, src, "pdfpage", json);
						set.add(src);
					}
					recordIndex++;
				} else if (sortid.equals("whiteboard")) {
					String pagename = json.optString("pagename");
					// rejects records without a numeric direction
					Integer.valueOf(json
							.getString("direction"));

					long src = json.optLong("pageid");
					if (src == 0) {
						src = getPageIndex(item, pagename);
					}

					encodePlayFrame(builder, recordIndex, src, item);
					if (set.contains(src) == false) {
						encodeSrcFrame(builder, src, "whiteboard", json);
						set.add(src);
					}
					recordIndex++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the entry Frame_<index> with the record's start and end times, the stroke name
	 * stroke_<index> and the page id.
	 */
	private void encodePlayFrame(StringBuilder builder, int index, long src,
			RecordItem item) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("start", item.mStartTime);
		json.put("end", item.mEndTime);
		json.put("stroke", "stroke_" + index);
		json.put("end", item.mEndTime);
		json.put("src", src);
		setItems(builder, "Frame", index, json.toString());
	}

	private void encodeSrcFrame(StringBuilder builder, long index, String type,
			JSONObject old) throws JSONException {
		// Each field that is missing gets a default: x and y 0, scale 1, and bg_color 0xFFFFFFFF,
		// which optInt returns as the int -1.
		String src = old.optString("pagename", "");
		String gravity = old.optString("gravity", "");
		float x = (float) old.optDouble("x", 0.0);
		float y = (float) old.optDouble("y", 0.0);
		float scale = (float) old.optDouble("scale", 1.0);
		int bg_color = old.optInt("bg_color", 0xFFFFFFFF);
		
		int width = 0;
		int height = 0;
		
		// An absent or JSON-null screen_width leaves 0. A non-numeric value throws
		// NumberFormatException, which callers do not catch.
		if( !old.isNull("screen_width")){
			width = Integer.valueOf(old.getString("screen_width"));
		}
		
		
		if( !old.isNull("screen_height")){
			height = Integer.valueOf(old.getString("screen_height"));
		}

		JSONObject json = new JSONObject();
		json.put("type", type);
		json.put("src", src);
		json.put("bg_color", bg_color);
		json.put("x", x);
		json.put("y", y);
		json.put("width", width);
		json.put("height", height);
		json.put("scale", scale);
		json.put("gravity", gravity);
		// Keyed by page id, for example MediaPage_1200.
		setItems(builder, "MediaPage", index, json.toString());
	}

	/**
	 * Only one stroke file is open at a time. Actions before the first page record are handed a
	 * null stream.
	 */
	private void encodePage(List<RecordItem> records) {

		DataOutputStream strokeOs = null;
		int recordIndex = 0;
		for (RecordItem item : records) {
			try {
				JSONObject json = new JSONObject(item.mJSONString);
				String sortid = json.getString("sortid");
				// The page number passed on is recordIndex before the increment: 0 for the first
				// page, 1 for the second.
				if (sortid.equals("pdfpage") || sortid.equals("pdfpage")) {
					// the page counter advances even if encoding the page fails
					strokeOs = encodePdfPage(strokeOs, json, item, recordIndex++);
				} else if(sortid.equals("whiteboard")){
					strokeOs = encodeWhileBoard(strokeOs, json, item, recordIndex++);
				} else if (sortid.equals("handscale")) {
					encodeHandScale(strokeOs, json, item);
				} else if (sortid.equals("startpen")) {
					encodeStartPen(strokeOs, json, item);
				} else if (sortid.equals("endpen")) {
					encodeEndPen(strokeOs, json, item);
				} else if (sortid.equals("freepen")) {
					encodeMovePen(strokeOs, json, item);
				} else if (sortid.equals("penshow")) {
					encodePanShow(strokeOs, json, item);
				} else if (sortid.equals("laser")) {
					encodeLaser(strokeOs, json, item);
				} else if (sortid.equals("penclear")) {
					encodePenClear(strokeOs, json, item);
				}

			} catch (JSONException e) {
				// The bad record is skipped. strokeOs keeps whatever stream it held before the
				// failing call.
				e.printStackTrace();
			}
		}
		// Closes the stream for the last page. Earlier ones were closed when the next page record
		// arrived.
		FileUtils.closeCloseable(strokeOs);
	}

	// 页面帧
	private DataOutputStream encodePdfPage(DataOutputStream strokeOs,
			JSONObject json, RecordItem item, int index) throws JSONException {
		
		// Closes the previous page's file before opening the next, so strokes never span two
		// files.
		FileUtils.closeCloseable(strokeOs);
		strokeOs = null;
		// If the file cannot be opened, strokeOs stays null. writeMVHead then does nothing, and
		// action.write receives null.
		File file = new File(getActionFile());
		if (file.exists()) {
			file.delete();
		}

		try {
			FileOutputStream os = new FileOutputStream(file);
			strokeOs = new DataOutputStream(os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Written before x, y and scale are read, so a page that fails parsing still leaves a file
		// with a header. The whiteboard path reads first, so a failed whiteboard leaves an empty
		// file.
		writeMVHead(strokeOs);

		float x, y, scale;
		try {
			x = Float.valueOf(json.getString("x"));
			y = Float.valueOf(json.getString("y"));
			scale = Float.valueOf(json.getString("scale"));
		} catch (JSONException e) {
			FileUtils.closeCloseable(strokeOs);
			// Advances on failure too, so the next page record does not reuse this file name.
			mPageIndex++;
			throw e;
		}

		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 7);
		action.setX(x);
		action.setY(y);
		action.setScale(scale);
		action.setIndex(index);
		action.setTime(item.mStartTime);
		action.write(strokeOs);

		// Advanced after getActionFile has used the old value: the first page goes to stroke_0 and
		// the next to stroke_1. Because the counter lives in the instance, a second
		// writeDataToFile call starts at the next number.
		mPageIndex++;

		return strokeOs;
	}

	// 画板帧
	private DataOutputStream encodeWhileBoard(DataOutputStream strokeOs,
			JSONObject json, RecordItem item, int index) throws JSONException {
		// Same file rotation as encodePdfPage, with paint type 6 instead of 7.
		FileUtils.closeCloseable(strokeOs);
		strokeOs = null;
		File file = new File(getActionFile());
		if (file.exists()) {
			file.delete();
		}

		try {
			FileOutputStream os = new FileOutputStream(file);
			strokeOs = new DataOutputStream(os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		float x, y, scale;
		try {
			x = Float.valueOf(json.getString("x"));
			y = Float.valueOf(json.getString("y"));
			scale = Float.valueOf(json.getString("scale"));
		} catch (JSONException e) {
			FileUtils.closeCloseable(strokeOs);
			mPageIndex++;
			throw e;
		}

		writeMVHead(strokeOs);

		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 6);
		action.setX(x);
		action.setY(y);
		action.setScale(scale);
		action.setIndex(index);
		action.setTime(item.mStartTime);
		action.write(strokeOs);

		mPageIndex++;

		return strokeOs;
	}

	// 3. 缩放
	private void encodeHandScale(DataOutputStream strokeOs, JSONObject json,
			RecordItem item) throws JSONException {
		// handscale
		float scale = Float.valueOf(json.getString("handscale"));
		// Only the first scalepoint is used. An empty array throws JSONException, and encodePage
		// skips the record.
		JSONArray location = json.getJSONArray("scalepoint");
		float x = Float.valueOf(location.getJSONObject(0)
				.getString("relativex"));
		float y = Float.valueOf(location.getJSONObject(0)
				.getString("relativey"));

		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 5);
		action.setX(x);
		action.setY(y);
		action.setTime(item.mStartTime);
		action.setScale(scale);
		action.write(strokeOs);
	}

	// 4. 画笔开始
	private void encodeStartPen(DataOutputStream strokeOs, JSONObject json,
			RecordItem item) throws JSONException {
		// startpen
		int pathIndex = Integer.valueOf(json.getString("penindex"));
		// The cast to byte drops the fraction: 3.7 becomes 3. Widths above 127 wrap into negative
		// values.
		float penWidth = Float.valueOf(json.getString("penwidth"));
		// Parsed as a long so that unsigned values fit, then cut to the low 32 bits: 4294901760
		// becomes -65536.
		long lcolor = Long.valueOf(json.getString("pencolor"));
		JSONArray location = json.optJSONArray("freepen");

		// 画笔开始
		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 0);
		action.setAction((byte) 0);
		action.setPenWidth((byte) penWidth);
		action.setPenColor((int) lcolor);
		action.setIndex(pathIndex);
		action.setTime(item.mStartTime);

		// freepen is optional only for startpen. Without it, the start point is (0, 0).
		if (location != null) {
			float x = Float.valueOf(location.getJSONObject(0).getString(
					"relativex"));
			float y = Float.valueOf(location.getJSONObject(0).getString(
					"relativey"));

			action.setX(x);
			action.setY(y);

		} else {
			action.setX(0);
			action.setY(0);
		}

		action.write(strokeOs);
	}

	// 5. 画笔结束
	private void encodeEndPen(DataOutputStream strokeOs, JSONObject json,
			RecordItem item) throws JSONException {
		// endpen
		JSONArray location = json.getJSONArray("freepen");
		// Unlike startpen, endpen requires freepen. A missing array skips the record.
		float x = Float.valueOf(location.getJSONObject(0).getString(
				"relativex"));
		float y = Float.valueOf(location.getJSONObject(0).getString(
				"relativey"));

		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 0);
		action.setAction((byte) 1);
		action.setX(x);
		action.setY(y);
		action.setTime(item.mStartTime);
		action.write(strokeOs);
	}

	// 6. 移动画笔
	private void encodeMovePen(DataOutputStream strokeOs, JSONObject json,
			RecordItem item) throws JSONException {
		JSONArray location = json.getJSONArray("freepen");

		// Move records require freepen, and only its first point is kept.
		float x = Float.valueOf(location.getJSONObject(0).getString(
				"relativex"));
		float y = Float.valueOf(location.getJSONObject(0).getString(
				"relativey"));

		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 0);
		action.setAction((byte) 2);
		action.setTime(item.mStartTime);
		action.setX(x);
		action.setY(y);
		action.write(strokeOs);
	}

	// 7. 画笔显示
	private void encodePanShow(DataOutputStream strokeOs, JSONObject json,
			RecordItem item) throws JSONException {
		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 3);
		int pathIndex = Integer.valueOf(json.getString("penindex"));
		String show = json.getString("penshow");

		action.setIndex(pathIndex);
		action.setTime(item.mStartTime);
		// Only the exact string "no" hides the stroke. Any other value, including "No", shows it.
		action.setShow("no".equals(show) ? (byte) 0
				: (byte) 1);
		action.write(strokeOs);
	}

	// 8. 激光笔
	private void encodeLaser(DataOutputStream strokeOs, JSONObject json,
			RecordItem item) throws JSONException {
		JSONArray location = json.getJSONArray("laser");
		float x = Float.valueOf(location.getJSONObject(0).getString(
				"relativex"));
		float y = Float.valueOf(location.getJSONObject(0).getString(
				"relativey"));
		// The show key is required here. A missing key skips the whole laser record.
		String show = json.getString("show");

		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 4);
		action.setTime(item.mStartTime);
		action.setX(x);
		action.setY(y);
		action.setShow("no".equals(show) ? (byte) 0
				: (byte) 1);
		action.write(strokeOs);
	}

	// 9. 清屏操作
	private void encodePenClear(DataOutputStream strokeOs, JSONObject json,
			RecordItem item) throws JSONException {
		// Carries only the paint type and time, with no position or index.
		ActionInfo action = new ActionInfo();
		action.setPaintType((short) 2);
		action.setTime(item.mStartTime);
		action.write(strokeOs);
	}

	/**
	 * Pages with the same name map to the same id, for example "a" gives 97. An empty name falls
	 * back to the record's start time.
	 */
	private long getPageIndex(RecordItem item, String name) {
		return TextUtils.isEmpty(name) ? item.mStartTime : name.hashCode();
	}

	/**
	 * Writes a fixed 32-byte header. Only the first five bytes are set and the rest stay zero. A
	 * null stream is skipped.
	 */
	private void writeMVHead(DataOutputStream strokeOs) {
		if (strokeOs != null) {

			byte[] buffer = new byte[32];
			buffer[0] = 'm';
			buffer[1] = 'c';
			buffer[2] = 'v';
			buffer[3] = '_';
			buffer[4] = 0x31;

			try {
				strokeOs.write(buffer, 0, buffer.length);
				strokeOs.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends the index to the key, for example "Frame" and 3 give "Frame_3", then delegates to
	 * Utils.setItems.
	 */
	private void setItems(StringBuilder builder, String key, long idx,
			String value) {
		String item = key + "_" + idx;
		Utils.setItems(builder, item, value);
	}

	/**
	 * Example: mSavePath "/sd/rec" with mPageIndex 2 gives "/sd/rec/stroke_2".
	 */
	@SuppressLint("DefaultLocale")
	private String getActionFile() {
		return String.format("%s/stroke_%d", mSavePath, mPageIndex);
	}
}
