/*
 * Reads a recording described in XML through SAX callbacks and turns it into an ordered list of
 * RecordItem events plus one RecordTrackItem per media element. Each event carries a start time,
 * an end time, the title of the media it sits under, and a JSON string naming the event kind in
 * "sortid". startElement creates events as elements open, and characters gathers only the text of
 * a version element. endElement rewrites the newest event when a pen or laser block closes, and
 * endDocument patches the last event's end time. The flags mInPen, mInLaser and mIsStart carry
 * context between callbacks, so one handler instance must see the whole document in order.
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordItem;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordTrackItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each added event closes the interval of the event before it, so event times only make sense in
 * list order.
 */
public class XmlReadHandler extends DefaultHandler{
	private int mRecordScreenH;
	private int mRecordScreenW;
	/**
	 * Events in document order; the getter hands out this same list, so changes made by callers
	 * show up here.
	 */
	private ArrayList<RecordItem> mRecords = new ArrayList<RecordItem>();
	/**
	 * Each track's mBeginRecordIndex points into mRecords at the first event recorded under it.
	 */
	private ArrayList<RecordTrackItem> mRecordTracks = new ArrayList<RecordTrackItem>();
	private RecordItem mRecordItem = null;
	private RecordTrackItem mRecordTrackItem = null;
	/**
	 * Text buffer: startElement uses it for version text, and startElement_temp reuses it for
	 * action text.
	 */
	private StringBuilder mBuilder = null;
	private long mTotalDuration = 0;
	private String mRecordName = null;
	/**
	 * Set from the version element's text; becomes 0 when that text is not a float.
	 */
	private float mRecordVersion = 0;
	private String mRecordHeadImage = null;
	private boolean mbInAction = false;
	/**
	 * Title of the most recent media element, stamped onto every later event; it is null until a
	 * media element is seen.
	 */
	private String mCurrentTrack = null;
	
	private boolean mInVersion = false;
	private boolean mInPen = false;
	private boolean mInLaser = false;
	/**
	 * Set when a pen or laser block opens and cleared by that block's first action, which then
	 * backfills times for the events before it.
	 */
	private boolean mIsStart = false;
	
	public ArrayList<RecordItem> getRecords() {
		return mRecords;
	}
	
	public ArrayList<RecordTrackItem> getRecordTracks() {
		return mRecordTracks;
	}
	
	public String getRecordName() {
		return mRecordName;
	}
	
	public String getHeadImage() {
		return mRecordHeadImage;
	}
	
	@Override
	public void startDocument() throws SAXException {
		
	}
	
	@Override
	public void endDocument() throws SAXException {
		// Example: the last event starts at 1200 and its end is still 0, and the last track lasts
		// 5000, so its end becomes 5000; nothing changes if the duration is not past the start.
		if (mRecords.size() > 0 && mRecordTracks.size() > 0) {
			RecordItem lastRecord = mRecords.get(mRecords.size() - 1);
			RecordTrackItem lastTrack = mRecordTracks.get(mRecordTracks.size() - 1);
			if (lastRecord != null && lastTrack != null) {
				if (lastRecord.mEndTime < lastRecord.mStartTime && lastTrack.mDuration > lastRecord.mStartTime) {
					lastRecord.mEndTime = lastTrack.mDuration;
				}
			}
		}
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Matching uses localName, which SAX fills in when the parser is namespace aware.
		if (localName.equals("version")) {
			mInVersion = true;
			mBuilder = new StringBuilder();
		} else if (localName.equals("media")) {
			mRecordTrackItem = new RecordTrackItem();
			mRecordTrackItem.mTitle = atts.getValue("name");
			mCurrentTrack = mRecordTrackItem.mTitle;
			String source = atts.getValue("duration");
			if (source != null) {
				// A non-numeric duration throws NumberFormatException out of this callback, which
				// ends the parse.
				mRecordTrackItem.mDuration = Integer.parseInt(source);
			}
			// Holds the current event count, so with 7 events already read, this track's first
			// event is index 7.
			mRecordTrackItem.mBeginRecordIndex = mRecords.size();
			if (mRecordTracks == null) {
				mRecordTracks = new ArrayList<RecordTrackItem>();
			}
			mRecordTracks.add(mRecordTrackItem);
		} else if (localName.equals("section")) {
			// A section becomes a page-change event whose JSON keeps the screen size, page source
			// and direction as strings; with no type attribute there is no sortid.
			RecordItem newRecord = new RecordItem();
			newRecord.mTrackName = mCurrentTrack;
			String strAtts = atts.getValue("start");
			if (strAtts != null) {
				newRecord.mStartTime = Long.parseLong(strAtts);
			}
			JSONObject jObject = new JSONObject();
			try {
				strAtts = atts.getValue("type");
				if (strAtts != null) {
					// Only this exact literal maps to "whiteboard"; any other type value becomes
					// "pdfpage".
					if (strAtts.equals("whitebord")) {
						jObject.put("sortid", "whiteboard");
					} else {
						jObject.put("sortid", "pdfpage");
					}
				}
				strAtts = atts.getValue("screen_width");
				if (strAtts != null) {
					jObject.put("screen_width", strAtts);
				}
				strAtts = atts.getValue("screen_height");
				if (strAtts != null) {
					jObject.put("screen_height", strAtts);
				}
				strAtts = atts.getValue("source");
				if (strAtts != null) {
					jObject.put("pagename", strAtts);
				}
				strAtts = atts.getValue("direction");
				if (strAtts != null) {
					jObject.put("direction", strAtts);
				}
				newRecord.mJSONString = jObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This call sits outside the try, so the event is added even when building its JSON
			// failed and mJSONString was left unset.
			addToRecordsList(newRecord);
		} else if (localName.equals("pen")) {
			mInLaser = false;
			mInPen = true;
			mIsStart = true;
			RecordItem newRecord = new RecordItem();
			newRecord.mTrackName = mCurrentTrack;
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("sortid", "startpen");
				
				String strAtts = atts.getValue("index");
				if (strAtts != null) {
					jObject.put("penindex", strAtts);
				}
				
				strAtts = atts.getValue("col");
				if (strAtts != null) {
					jObject.put("pencolor", strAtts);
				}
				
				strAtts = atts.getValue("penwidth");
				if (strAtts != null) {
					jObject.put("penwidth", strAtts);
				}

				newRecord.mJSONString = jObject.toString();
				addToRecordsList(newRecord);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (localName.equals("laser")) {
				// A laser block opens without adding an event; only its actions become events.
				mInPen = false;
				mInLaser = true;
				mIsStart = true;
		} else if (localName.equals("action")) {
				RecordItem newRecord = new RecordItem();
				newRecord.mTrackName = mCurrentTrack;
				String strAtts = atts.getValue("start");
				if (strAtts != null) {
					newRecord.mStartTime = Long.parseLong(strAtts);
				}
				
				// Backfill example: the first action starts at 1000 and the previous event has no
				// positive start, so it gets start 995 and end 1000; the event before that, if it
				// has no end yet, gets end 990.
				if (mIsStart) {
					mIsStart = false;
					if (mRecords.size() > 0 && newRecord.mStartTime > 0) {
						RecordItem lastRecord = mRecords.get(mRecords.size() - 1);
						if (lastRecord.mStartTime <= 0) {
							lastRecord.mStartTime = newRecord.mStartTime - 5;
							lastRecord.mEndTime = newRecord.mStartTime;
						}
						if (mRecords.size() > 1) {
							RecordItem lastLastRecord = mRecords.get(mRecords.size() - 2);
							if (lastLastRecord.mEndTime <= 0) {
								lastLastRecord.mEndTime = newRecord.mStartTime - 10;
							}
						}
					}
				}
			
				// Any action outside an open pen block takes the laser branch, including one that
				// is in neither block.
				if (mInPen) {
					JSONObject jObject = new JSONObject();
					try {
						jObject.put("sortid", "freepen");
						
						JSONArray jArray = new JSONArray();
						JSONObject jObject1 = new JSONObject();
						strAtts = atts.getValue("relativex");
						if (strAtts != null) {
							jObject1.put("relativex", strAtts);
						}
						strAtts = atts.getValue("relativey");
						if (strAtts != null) {
							jObject1.put("relativey", strAtts);
						}
						// Each action holds a single point, so a stroke is a run of freepen events
						// with one point each.
						jArray.put(jObject1);
						jObject.put("freepen", jArray);
						newRecord.mJSONString = jObject.toString();
						addToRecordsList(newRecord);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					JSONObject jObject = new JSONObject();
					try {
						jObject.put("sortid", "laser");
						
						JSONArray jArray = new JSONArray();
						JSONObject jObject1 = new JSONObject();
						strAtts = atts.getValue("relativex");
						if (strAtts != null) {
							jObject1.put("relativex", strAtts);
						}
						strAtts = atts.getValue("relativey");
						if (strAtts != null) {
							jObject1.put("relativey", strAtts);
						}
						jArray.put(jObject1);
						jObject.put("laser", jArray);
						// Laser points are stored as shown; closing the block sets the last point
						// to "no".
						jObject.put("show", "yes");
						newRecord.mJSONString = jObject.toString();
						addToRecordsList(newRecord);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		} else if (localName.equals("pen_undo")) {
			RecordItem newRecord = new RecordItem();
			newRecord.mTrackName = mCurrentTrack;
			String strAtts = atts.getValue("start");
			if (strAtts != null) {
				newRecord.mStartTime = Long.parseLong(strAtts);
			}
			JSONObject jObject = new JSONObject();
			try {
				// Undo is stored as hiding the stroke given by penindex.
				jObject.put("sortid", "penshow");
				strAtts = atts.getValue("penindex");
				if (strAtts != null) {
					jObject.put("penindex", strAtts);
				}
				
				jObject.put("penshow", "no");

				newRecord.mJSONString = jObject.toString();
				addToRecordsList(newRecord);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (localName.equals("pen_clear")) {
			RecordItem newRecord = new RecordItem();
			newRecord.mTrackName = mCurrentTrack;
			String strAtts = atts.getValue("start");
			if (strAtts != null) {
				newRecord.mStartTime = Long.parseLong(strAtts);
			}
			JSONObject jObject = new JSONObject();
			try {
				// A clear event carries only its sortid and start time.
				jObject.put("sortid", "penclear");
				newRecord.mJSONString = jObject.toString();
				addToRecordsList(newRecord);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (localName.equals("handscale")) {
			RecordItem newRecord = new RecordItem();
			newRecord.mTrackName = mCurrentTrack;
			String strAtts = atts.getValue("start");
			if (strAtts != null) {
				newRecord.mStartTime = Long.parseLong(strAtts);
			}
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("sortid", "handscale");
				strAtts = atts.getValue("scale");
				// The scale attribute is stored as read, next to a one-point array that gives the
				// zoom centre.
				jObject.put("handscale", strAtts);
				JSONArray jArray = new JSONArray();
				JSONObject jObject1 = new JSONObject();
				strAtts = atts.getValue("relativex");
				if (strAtts != null) {
					jObject1.put("relativex", strAtts);
				}
				strAtts = atts.getValue("relativey");
				if (strAtts != null) {
					jObject1.put("relativey", strAtts);
				}
				jArray.put(jObject1);
				jObject.put("scalepoint", jArray);
				
				newRecord.mJSONString = jObject.toString();
				addToRecordsList(newRecord);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Only text inside a version element is kept; SAX may deliver it in several chunks, and
		// each chunk is appended.
		if (mBuilder != null && mInVersion) {
			mBuilder.append(ch, start, length);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("version")) {
			mInVersion = false;
			if (mBuilder != null) {
				try {
					mRecordVersion = Float.parseFloat(mBuilder.toString());
				} catch (NumberFormatException e) {
					mRecordVersion = 0;
				}
			}
		} else if (localName.equals("pen")) {
			// Closing a pen block turns its last freepen point into "endpen". If the block had no
			// actions, the newest event is still startpen and is left as it is.
			mInPen = false;
			if (mRecords.size() > 0) {
				RecordItem lastRecord = mRecords.get(mRecords.size() - 1);
				try {
					JSONObject jObject = new JSONObject(lastRecord.mJSONString);
					// getString throws JSONException when the newest event has no sortid, as with
					// a section that has no type; the catch below only logs it.
					if (jObject.getString("sortid").equals("freepen")) {
						jObject.put("sortid", "endpen");
						lastRecord.mJSONString = jObject.toString();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (localName.equals("laser")) {
			mInLaser = false;
			if (mRecords.size() > 0) {
				RecordItem lastRecord = mRecords.get(mRecords.size() - 1);
				try {
					JSONObject jObject = new JSONObject(lastRecord.mJSONString);
					// Hides the laser pointer at the block's final point by setting show to "no"
					// on the newest laser event.
					if (jObject.getString("sortid").equals("laser")) {
						jObject.put("show", "no");
						lastRecord.mJSONString = jObject.toString();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Example: the newest event starts at 1000 and the new one at 1500, so the newest gets end
	 * 1500. An event whose start is 0 or less leaves the previous interval open.
	 */
	private void addToRecordsList(RecordItem newRecord) {
		if (mRecords.size() > 0 && newRecord.mStartTime > 0) {
			// setup last item's end timestamp
			RecordItem lastRecord = mRecords.get(mRecords.size() - 1);
			lastRecord.mEndTime = newRecord.mStartTime;
		}
		mRecords.add(newRecord);
	}
	
	/**
	 * Handles a layout where media gives its first event index directly and each action gives
	 * start and end attributes, with its JSON as element text. Integer.parseInt throws
	 * NumberFormatException when any of these attributes is missing or not numeric.
	 */
	public void startElement_temp(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("builtinProperty")) {
			String strAttr = atts.getValue("version");
			if (strAttr != null) {
				mRecordVersion = Integer.parseInt(strAttr);
			}
		} else if (localName.equals("builtinProperty")) {
			mRecordName = atts.getValue("title");
			mRecordHeadImage = atts.getValue("title");
		} else if (localName.equals("media")) {
			mRecordTrackItem = new RecordTrackItem();
			mRecordTrackItem.mTitle = atts.getValue("name");
			mCurrentTrack = mRecordTrackItem.mTitle;
			mRecordTrackItem.mDuration = Integer.parseInt(atts.getValue("duration"));
			mRecordTrackItem.mBeginRecordIndex = Integer.parseInt(atts.getValue("firstactionid")); 
			if (mRecordTracks == null) {
				mRecordTracks = new ArrayList<RecordTrackItem>();
			}
			mRecordTracks.add(mRecordTrackItem);
		} else if (localName.equals("action")) {
			mRecordItem = new RecordItem();
			mRecordItem.mStartTime = Integer.parseInt(atts.getValue("start"));
			mRecordItem.mEndTime = Integer.parseInt(atts.getValue("end"));
			mRecordItem.mTrackName = mCurrentTrack;
			mbInAction = true;
			mBuilder = new StringBuilder();
		}
	}
	
	/**
	 * Adds the action once and clears mRecordItem, so a second close has nothing to add.
	 */
	public void endElement_temp(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equals("action")) {
			if (mbInAction) {
				if (mRecordItem != null) {
					mRecords.add(mRecordItem);
					mRecordItem = null;
				}
			}
		}
	}
	
	/**
	 * The JSON string is rebuilt from the whole buffer after each chunk, so text split across
	 * chunks still ends up complete.
	 */
	public void characters_temp(char[] ch, int start, int length) {
		if (mBuilder != null) {
			if (mbInAction && mRecordItem != null) {
					mBuilder.append(ch, start, length);
					mRecordItem.mJSONString = mBuilder.toString();
			}
		}
	}
}
