/*
 * Turns a recording, given as timed JSON action records grouped by media track, into output files.
 * write hands the title, lists and times to a BinaryWriter only when at least one track exists,
 * and then clears all per-run state. writeDataToFile and writeRecordItemByIndex build a
 * presentation XML document in memory and save it as video.ini. They share the mIsInSection,
 * mIsInPen and mIsInLaser flags, which record which elements are still open, so each handler
 * closes what it must before it starts a new element. Clear has to reset those flags and
 * mSectionId between runs.
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import android.content.Context;
import android.util.Xml;

import com.iflytek.elpmobile.utils.io.FileUtils;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class Writer {
	private Context mContext = null;
	/**
	 * Written as the text of the version element.
	 */
	private static final String VERSION_NAME = "6.0";

	protected String mSavePath = null;
	private String mTitle = null;
	private ArrayList<RecorderUtils.RecordItem> mRecords = null;
	private ArrayList<RecorderUtils.RecordTrackItem> mRecordTracks = null;

	/**
	 * Name of the track whose media element was emitted last; a new media element is written
	 * whenever an item's track differs from it.
	 */
	private String mCurrentTrackName = null;
	private boolean mIsInSection = false;
	private boolean mIsInPen = false;
	private boolean mIsInLaser = false;
	/**
	 * Zero-based id of the next section; each pdfpage or whiteboard item uses it and then
	 * increments it.
	 */
	private int mSectionId = 0;

	private BinaryWriter mBinaryWriter = null;

	/**
	 * The BinaryWriter is configured once here. UpdatePath and UpdateTitle later change only this
	 * object's fields, and the BinaryWriter keeps the constructor's path and title.
	 */
	public Writer(Context context, String savepath, String title) {
		mContext = context;
		mSavePath = savepath;
		mTitle = title;
		if (mSavePath != null) {
			File distFile = new File(mSavePath);
			if (!distFile.exists()) {
				distFile.mkdirs();
			}
		}

		mBinaryWriter = new BinaryWriter();
		mBinaryWriter.setActionPath(savepath);
		mBinaryWriter.setTitle(title);
	}

	/**
	 * Resets the section counter and the open-element flags; without this, the next XML run would
	 * close elements that run never opened.
	 */
	public void Clear() {
		mRecords = null;
		mRecordTracks = null;

		mCurrentTrackName = null;
		mIsInSection = false;
		mIsInPen = false;
		mIsInLaser = false;
		mSectionId = 0;
	}

	public void UpdatePath(String savepath) {
		mSavePath = savepath;
		if (mSavePath != null) {
			File distFile = new File(mSavePath);
			if (!distFile.exists()) {
				distFile.mkdirs();
			}
		}
	}

	public void UpdateTitle(String title) {
		mTitle = title;
	}

	/**
	 * If tracks are null or empty, nothing is written. Clear runs either way, so the lists are not
	 * kept after the call.
	 */
	public void write(String title, ArrayList<RecorderUtils.RecordItem> records,
			ArrayList<RecorderUtils.RecordTrackItem> recordTracks, long startTime, long duration) {
		mRecords = records;
		mRecordTracks = recordTracks;

		if (mRecordTracks != null && mRecordTracks.size() > 0) {
			mBinaryWriter.writeDataToFile(mContext, title, records,
					recordTracks, startTime, duration);
		}
		Clear();
	}

	/**
	 * Any existing video.ini is deleted before serializing. If the serializer throws, outString
	 * stays null and no new file is written. NumberFormatException from the item handler is an
	 * IllegalArgumentException, so it is caught here and also aborts the whole document.
	 */
	private void writeDataToFile(String title,
			ArrayList<RecorderUtils.RecordItem> records,
			ArrayList<RecorderUtils.RecordTrackItem> recordTracks, long duration) {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String outString = null;
		int i, j;
		String filedir = mSavePath;
		String filepath = filedir + "/video.ini";
		File file = new File(filepath);
		if (file.exists()) {
			file.delete();
			Utils.outLog(Writer.class.getSimpleName(),
					"delete xml file " + filepath);
		}

		try {

			serializer.setOutput(writer);
			serializer.startTag("", "presentation");
			serializer.text("\n");
			serializer.startTag("", "version");
			serializer.text(VERSION_NAME);
			serializer.endTag("", "version");
			serializer.text("\n");
			serializer.startTag("", "builtinProperties");
			serializer.attribute("", "title", mTitle);
			serializer.attribute("", "duration",
					String.valueOf(duration));
			serializer.attribute("", "img", "thumbnail.jpg");
			serializer.endTag("", "builtinProperties");
			serializer.text("\n");
			serializer.startTag("", "courseware");
			// With records, elements follow the records in order. With no records, one media
			// element per track carries that track's name and duration.
			if (mRecords != null && mRecords.size() > 0) {
				for (i = 0; i < mRecords.size(); i++) {
					RecorderUtils.RecordItem item = mRecords.get(i);
					
					// items without a track are skipped
					if(item.mTrackName == null){
						continue;
					}
					
					// Example: tracks A, A, B give a media element for A before the first item. At
					// B, any open pen, laser and section elements are closed in that order, then
					// media B is written.
					if (mCurrentTrackName == null
							|| (item.mTrackName != null && !mCurrentTrackName
									.equals(item.mTrackName))) {
						if (mIsInPen) {
							serializer.text("\n");
							serializer.endTag("", "pen");
							mIsInPen = false;
						}
						if (mIsInLaser) {
							serializer.text("\n");
							serializer.endTag("", "laser");
							mIsInLaser = false;
						}
						if (mIsInSection) {

							serializer.text("\n");
							serializer.endTag("", "section");
							mIsInSection = false;
						}
						serializer.text("\n");
						serializer.startTag("", "media");
						if (item.mTrackName != null) {

							serializer.attribute("", "name", item.mTrackName);
							mCurrentTrackName = item.mTrackName;
							// Expects mRecordTracks to be non-null whenever records are present.
							// Every track whose title matches adds a duration attribute; if none
							// matches, the media element has no duration.
							for (j = 0; j < mRecordTracks.size(); j++) {
								RecorderUtils.RecordTrackItem trackItem = mRecordTracks
										.get(j);

								if (trackItem != null) {
									if (trackItem.mTitle
											.equals(mCurrentTrackName)) {
										
										serializer
												.attribute(
														"",
														"duration",
														String.valueOf(trackItem.mDuration));
									}
								}
							}
						}
						serializer.endTag("", "media");
					}

					writeRecordItemByIndex(serializer, item);
				}

			} else {

				if (mRecordTracks != null && mRecordTracks.size() > 0) {
					RecorderUtils.RecordTrackItem trackItem = null;
					for (i = 0; i < mRecordTracks.size(); i++) {
						trackItem = mRecordTracks.get(i);
						serializer.text("\n");
						serializer.startTag("", "media");
						serializer.attribute("", "name", trackItem.mTitle);
						serializer.attribute("", "duration",
								String.valueOf(trackItem.mDuration));
						serializer.endTag("", "media");
					}
				}
			}

			// Closes whatever the last item left open so that courseware and presentation end in a
			// well-formed document.
			if (mIsInPen) {
				serializer.text("\n");
				serializer.endTag("", "pen");
				mIsInPen = false;
			}
			if (mIsInLaser) {
				serializer.text("\n");
				serializer.endTag("", "laser");
				mIsInLaser = false;
			}
			if (mIsInSection) {
				serializer.text("\n");
				serializer.endTag("", "section");
				mIsInSection = false;
			}

			serializer.text("\n");
			serializer.endTag("", "courseware");
			serializer.text("\n");
			serializer.endTag("", "presentation");
			serializer.text("\n");

			serializer.flush();
			outString = writer.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Written with the platform default charset through OutputStreamWriter.
		if (outString != null && !outString.equals("")) {

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				OutputStreamWriter outStreamWriter = new OutputStreamWriter(fos);
				outStreamWriter.write(outString);
				outStreamWriter.close();
				fos.close();
				Utils.outLog(Writer.class.getSimpleName(), "write ok" + filepath);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeCloseable(fos);
			}
		}
	}

	/**
	 * Skips null items and null or empty JSON. It picks the element from sortid; an unknown sortid
	 * writes nothing. A missing key throws JSONException, which is printed, and the item is
	 * abandoned after any tags it has already written.
	 */
	private void writeRecordItemByIndex(XmlSerializer serializer,
			RecorderUtils.RecordItem item) throws IllegalArgumentException,
			IllegalStateException, IOException {

		if (item != null && item.mJSONString != null
				&& !item.mJSONString.equals("")) {
			try {
				JSONObject json = new JSONObject(item.mJSONString);

				// the action kind decides which element is written
				String type = json.getString("sortid");
				Utils.outLog("writeRecordItemByIndex",
						"sortid=" + type);
				// A page starts a new section that stays open and holds the later pen and laser
				// elements. The id is zero-based and the title uses id+1, so the first page gets
				// id 0 and the section_name string formatted with 1.
				if (type.equals("pdfpage")) {
					String source = json
							.getString("pagename");
					int direction = Integer.valueOf(json
							.getString("direction"));
					String name = mContext.getString(R.string.section_name,
							mSectionId + 1);

					if (mIsInPen) {
						serializer.endTag("", "pen");
						mIsInPen = false;
					}
					if (mIsInLaser) {
						serializer.endTag("", "laser");
						mIsInLaser = false;
					}
					if (mIsInSection) {
						serializer.endTag("", "section");
						mIsInSection = false;
					}
					mIsInSection = true;

					serializer.text("\n");
					serializer.startTag("", "section");
					serializer.attribute("", "id", String.valueOf(mSectionId));
					mSectionId = mSectionId + 1;
					serializer.attribute("", "type", "image");

					serializer.attribute("", "start",
							String.valueOf(item.mStartTime));
					serializer.attribute("", "end", String.valueOf(item.mEndTime));
					serializer.attribute("", "source", source);
					serializer.attribute("", "title", name);
					serializer.attribute("", "direction", String.valueOf(direction));
				} else if (type.equals("whiteboard")) {
					// The width and height default to the application's pixel size unless the JSON
					// supplies them. Unlike pdfpage, no end attribute is written, and source is
					// left out when pagename is null.
					String source = null;
					int sw = MyApplication.getWPixels();
					int sh = MyApplication.getHPixels();

					if (!json.isNull("pagename")) {
						source = json.getString("pagename");
					}
					if (!json.isNull("screen_width")) {
						sw = Integer.valueOf(json
								.getString("screen_width"));
					}
					if (!json
							.isNull("screen_height")) {
						sh = Integer
								.valueOf(json
										.getString("screen_height"));
					}
					int direction = Integer.valueOf(json
							.getString("direction"));
					String name = mContext.getString(R.string.section_name,
							mSectionId + 1);

					if (mIsInPen) {
						serializer.endTag("", "pen");
						mIsInPen = false;
					}
					if (mIsInLaser) {
						serializer.endTag("", "laser");
						mIsInLaser = false;
					}
					if (mIsInSection) {
						serializer.endTag("", "section");
						mIsInSection = false;
					}
					mIsInSection = true;

					serializer.text("\n");
					serializer.startTag("", "section");
					serializer.attribute("", "id", String.valueOf(mSectionId));
					mSectionId = mSectionId + 1;
					serializer.attribute("", "type", "whitebord");
					serializer.attribute("", "start",
							String.valueOf(item.mStartTime));
					if (source != null) {
						serializer.attribute("", "source", source);
					}
					serializer.attribute("", "screen_width", String.valueOf(sw));
					serializer
							.attribute("", "screen_height", String.valueOf(sh));

					serializer.attribute("", "title", name);
					serializer.attribute("", "direction", String.valueOf(direction));
				} else if (type.equals("handscale")) {

					// Only the first scalepoint entry is used. Pen and laser are closed but the
					// section is not, so the element stays inside the current section.
					float scale = Float.valueOf(json
							.getString("handscale"));

					JSONArray point = json
							.getJSONArray("scalepoint");

					float positionX = Float.valueOf(point.getJSONObject(0)
							.getString("relativex"));

					float positionY = Float.valueOf(point.getJSONObject(0)
							.getString("relativey"));

					if (mIsInPen) {
						serializer.endTag("", "pen");
						mIsInPen = false;
					}
					if (mIsInLaser) {
						serializer.endTag("", "laser");
						mIsInLaser = false;
					}

					serializer.text("\n");
					serializer.startTag("", "handscale");
					serializer.attribute("", "start",
							String.valueOf(item.mStartTime));

					serializer.attribute("", "scale", String.valueOf(scale));
					serializer.attribute("", "relativex",
							String.valueOf(positionX));
					serializer.attribute("", "relativey",
							String.valueOf(positionY));

					serializer.endTag("", "handscale");
				} else if (type.equals("startpen")) {

					// An already open pen is closed first, so each startpen begins a fresh pen
					// element, and it stays open for the freepen and endpen items that follow.
					if (mIsInPen) {
						serializer.endTag("", "pen");
						mIsInPen = false;
					}
					if (mIsInLaser) {
						serializer.endTag("", "laser");
						mIsInLaser = false;
					}

					int penindex = Integer.valueOf(json
							.getString("penindex"));
					float width = Float.valueOf(json
							.getString("penwidth"));
					long lcolor = Long.valueOf(json
							.getString("pencolor"));

					serializer.text("\n");
					serializer.startTag("", "pen");

					mIsInPen = true;

					serializer.attribute("", "index", String.valueOf(penindex));
					serializer.attribute("", "col", String.valueOf(lcolor));
					serializer.attribute("", "penwidth", String.valueOf(width));
				} else if (type.equals("endpen")) {

					// endpen without an open pen writes nothing; otherwise its first point becomes
					// the last action before the pen is closed.
					if (mIsInPen) {

						JSONArray point = json
								.getJSONArray("freepen");

						float positionX = Float.valueOf(point.getJSONObject(0)
								.getString("relativex"));

						float positionY = Float.valueOf(point.getJSONObject(0)
								.getString("relativey"));

						serializer.text("\n");
						serializer.startTag("", "action");

						serializer.attribute("", "start",
								String.valueOf(item.mStartTime));

						serializer.attribute("", "relativex",
								String.valueOf(positionX));
						serializer.attribute("", "relativey",
								String.valueOf(positionY));

						serializer.endTag("", "action");

						serializer.text("\n");
						serializer.endTag("", "pen");
						mIsInPen = false;
					}

				} else if (type.equals("freepen")) {
					// Points arriving when no pen is open are dropped; otherwise only the first
					// point of the array is written.
					if (mIsInPen) {

						JSONArray point = json
								.getJSONArray("freepen");

						float positionX = Float.valueOf(point.getJSONObject(0)
								.getString("relativex"));

						float positionY = Float.valueOf(point.getJSONObject(0)
								.getString("relativey"));

						serializer.text("\n");
						serializer.startTag("", "action");

						serializer.attribute("", "start",
								String.valueOf(item.mStartTime));

						serializer.attribute("", "relativex",
								String.valueOf(positionX));
						serializer.attribute("", "relativey",
								String.valueOf(positionY));

						serializer.endTag("", "action");

					}
				} else if (type.equals("penshow")) {
					// Any value other than "yes" writes a pen_undo for penindex; "yes" only closes
					// the open elements.
					if (mIsInPen) {
						serializer.text("\n");
						serializer.endTag("", "pen");
						mIsInPen = false;
					}
					if (mIsInLaser) {
						serializer.text("\n");
						serializer.endTag("", "laser");
						mIsInLaser = false;
					}
					int penindex = Integer.valueOf(json
							.getString("penindex"));
					String show = json.getString("penshow");
					if (!show.equals("yes")) {
						serializer.text("\n");
						serializer.startTag("", "pen_undo");
						serializer.attribute("", "start",
								String.valueOf(item.mStartTime));

						serializer.attribute("", "penindex",
								String.valueOf(penindex));
						serializer.endTag("", "pen_undo");
					}
				} else if (type.equals("laser")) {
					// Consecutive laser items share one laser element, each adding an action. An
					// item with show "no" still writes its action and then closes the element, so
					// the next laser item opens a new one.
					if (mIsInPen) {
						serializer.text("\n");
						serializer.endTag("", "pen");
						mIsInPen = false;
					}

					JSONArray point = json
							.getJSONArray("laser");
					float positionX = Float.valueOf(point.getJSONObject(0)
							.getString("relativex"));
					float positionY = Float.valueOf(point.getJSONObject(0)
							.getString("relativey"));
					String show = json.getString("show");

					if (!mIsInLaser) {

						serializer.text("\n");
						serializer.startTag("", "laser");
						mIsInLaser = true;
					}

					serializer.text("\n");
					serializer.startTag("", "action");

					serializer.attribute("", "start",
							String.valueOf(item.mStartTime));

					serializer.attribute("", "relativex",
							String.valueOf(positionX));
					serializer.attribute("", "relativey",
							String.valueOf(positionY));

					serializer.endTag("", "action");

					if (show.equals("no")) {
						if (mIsInLaser) {
							serializer.text("\n");
							serializer.endTag("", "laser");
							mIsInLaser = false;
						}
					}
				} else if (type.equals("penclear")) {

					// Closes pen and laser but not the section, so the pen_clear marker is written
					// inside the current section.
					if (mIsInPen) {
						serializer.endTag("", "pen");
						mIsInPen = false;
					}
					if (mIsInLaser) {
						serializer.endTag("", "laser");
						mIsInLaser = false;
					}

					serializer.text("\n");
					serializer.startTag("", "pen_clear");

					serializer.attribute("", "start",
							String.valueOf(item.mStartTime));

					serializer.endTag("", "pen_clear");

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}



}
