/*
 * Loads a recording made of an index text file of key=value lines and the binary stroke_N files
 * beside it. It produces an ordered list of RecordItems and a list of audio tracks. load clears
 * the maps and lists, then parses the index into media pages (mSrcMap), frames (mPlayMap) and
 * Audio tracks. It then reads each stroke file from 0 up to mFrameCount through ActionInfo and
 * appends one item per usable record. Frame and page entries are consulted while records are
 * converted, and every item is tagged with the first track's title. The getters return the lists
 * themselves, which the next load clears.
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import android.text.TextUtils;

import com.telvizo.oosic.apps.iemaker.record.RecorderUtils;
import com.iflytek.elpmobile.utils.io.FileUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析记录文件及stroke_xx文件
 * **/
public class BinaryReader {

    /**
     * One Frame_N entry of the index: start and end times, stroke name and the media page number
     * it shows. ScreenWidth and ScreenHeight are filled in by ActionInfo when a page record for
     * this frame is converted.
     */
    public static class PlayFrameIndex {
        public long FrameRecordStart = 0;
        public long FrameRecordTime = 0;
        public String StrokesFile = "";
        public long SrcIndex = 0;
        public float Direction = 0;
        public String Type = "";
        public float ScreenWidth = 0;
        public float ScreenHeight = 0;
    }

    public static class SrcFrameInfo {
        public String Type = "";
        public String Src = "";
        public int BGColor = 0;
        public float X = 0;
        public float Y = 0;
        public float W = 0;
        public float H = 0;
        public float Scale = 0;
        public String Gravity = "";
    }

    private String mSavePath = "";
    private String mRecordFilePath = null;
    /**
     * Only suffixes below 500 count. load does not reset this value, so a smaller index loaded
     * after a larger one still scans up to the old maximum.
     */
    private long mFrameCount = 0;// 最大帧序号
    private Map<Long, SrcFrameInfo> mSrcMap = new HashMap<Long, SrcFrameInfo>();
    private Map<Long, PlayFrameIndex> mPlayMap = new HashMap<Long, PlayFrameIndex>();
    private ArrayList<RecorderUtils.RecordItem> mRecords = new ArrayList<RecorderUtils.RecordItem>();
    private ArrayList<RecorderUtils.RecordTrackItem> mRecordTracks = new ArrayList<RecorderUtils.RecordTrackItem>();

    public BinaryReader() {
    }

    public ArrayList<RecorderUtils.RecordTrackItem> getRecordTracks() {
        return mRecordTracks;
    }

    public ArrayList<RecorderUtils.RecordItem> getRecords() {
        return mRecords;
    }

    /**
     * 从记录文件及stroke_xx文件中获得数据
     * */
    public boolean load(String filePath) {
        mSrcMap.clear();
        mPlayMap.clear();
        mRecords.clear();
        mRecordTracks.clear();
        mRecordFilePath = filePath;
        // Example: "/sdcard/rec/a.ini" gives mSavePath "/sdcard/rec/", and getActionFile then
        // yields "/sdcard/rec//stroke_0". With no slash past the first character, the whole
        // filePath is used as the directory.
        int sep = mRecordFilePath.lastIndexOf("/");
        if (sep > 0)
            mSavePath = mRecordFilePath.substring(0, sep + 1);
        else
            mSavePath = filePath;
        // Stroke files are read only after parseIni succeeds, because conversion needs the frame
        // and page maps and the first audio track. The loop bound is inclusive, and each
        // parsePlayFrame result is ignored, so missing stroke files are skipped silently.
        boolean ret = parseIni();
        if (ret) {
            for (int i = 0; i <= mFrameCount; i++ ) {
                parsePlayFrame(i);
            }
        }
        return ret;
    }

    /**
     * Stops at the first key ending in "MircoVideo" and returns its decoded Courseware. An
     * unreadable file gives null, while a file without such a key gives a Courseware on which
     * decode was never called.
     */
    public static Courseware getIni(String path) {
        Courseware c = new Courseware();
        StringBuffer buffer = FileUtils.readText(path, "UTF8");
        if (buffer == null) {
            c = null;
        } else {
            String[] lines = buffer.toString().split("\r\n");
            for (String item : lines) {
                if (TextUtils.isEmpty(item))
                    continue;
                // Lines are split on every '=', so a line whose value itself contains '=' yields
                // more than two parts and is ignored.
                String[] info = item.split("=");
                if (info.length == 2) {
                    if (info[0].endsWith("MircoVideo")) {
                        c.decode(info[1]);
                        break;
                    }
                }
            }
        }

        return c;
    }

    /**
     * Succeeds only when at least one Audio line and at least one Frame_N line were read. This is
     * what lets parsePlayFrame take mRecordTracks.get(0) safely from an empty-list point of view.
     */
    private boolean parseIni() {
        boolean ret = false;
        Courseware c = new Courseware();
        StringBuffer buffer = FileUtils.readText(mRecordFilePath, "UTF8");
        if (buffer != null) {
            String[] lines = buffer.toString().split("\r\n");
            for (String item : lines) {
                if (TextUtils.isEmpty(item))
                    continue;
                String[] info = item.split("=");
                if (info.length == 2) {
                    if (info[0].endsWith("MircoVideo")) {
                        c.decode(info[1]);
                    } else {
                        // Frame and MediaPage keys are tried first. Any other key falls through to
                        // the Audio check, where byte-order marks are stripped, so an Audio key on
                        // the file's first line still matches.
                        if (!parseFrameInfo(info[0], info[1])) {
                            String s = info[0].replaceAll(String.valueOf('\ufeff'), "");
                            if ("Audio".equals(s)) {
                                RecorderUtils.RecordTrackItem item1 = new RecorderUtils.RecordTrackItem();
                                item1.mTitle = info[1];
                                this.mRecordTracks.add(item1);
                            }
                        }
                    }
                }
            }
            if (mRecordTracks.size() > 0 && mPlayMap.size() > 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 解析后创建相应的类添加到mRecords中
     * @param index 是第几个stroke文件
     * @return 是否成功
     * **/
    private boolean parsePlayFrame(int index) {
        // The file is chosen by its number alone; the stroke name stored in the Frame entry is not
        // consulted.
        String path = getActionFile(index);
        boolean ret = true;
        File file = new File(path);
        if (file.exists()) {
            FileInputStream fis = null;
            RecorderUtils.RecordItem item = null;
            ActionInfo info = new ActionInfo();
            try {
                fis = new FileInputStream(file);
                DataInputStream dis = new DataInputStream(fis);
                // The first 32 bytes are a header. A single read may return fewer bytes; the
                // unread tail stays zero, which the startsWith check ignores.
                byte[] tmp = new byte[32];
                dis.read(tmp);
                String s = new String(tmp, "UTF8");
                if (s.startsWith("mcv_1")) {
                    // Records are read while at least 6 bytes remain; the smallest record, a
                    // clear, is 12 bytes. A truncated record throws EOFException, which the catch
                    // below turns into a stop that keeps the records already added.
                    while(dis.available() >= 6) {
                        info.read(dis);
                        // item keeps its value across iterations. An ERASER record, or a type with
                        // no case here, adds no new item, but the previous item's track name is
                        // set again.
                        switch (info.getPaintType()) {
                            case ActionInfo.PEN:
                                item = info.createPenRecord();
                                mRecords.add(item);
                                break;
                            case ActionInfo.ERASER:
                                break;
                            case ActionInfo.CLEAR:
                                item = info.createPenClear();
                                mRecords.add(item);
                                break;
                            case ActionInfo.PEN_SHOW:
                                item = info.createPenShow();
                                mRecords.add(item);
                                break;
                            case ActionInfo.LASER:
                                item = info.createLaser();
                                mRecords.add(item);
                                break;
                            case ActionInfo.HAND_SCALE:
                                item = info.createHandScale();
                                mRecords.add(item);
                                break;
                            case ActionInfo.WHITE_BORD:
                            case ActionInfo.PDF_PAGE:
                                // The record's index names a Frame_N entry; without one, the
                                // record is dropped. The frame's SrcIndex then picks the media
                                // page, which may be null; the create methods handle that case.
                                long index2 = info.getIndex();
                                PlayFrameIndex find = mPlayMap.get(index2);
                                if (find != null) {
                                    SrcFrameInfo info2 = mSrcMap.get(find.SrcIndex);
                                    if (info.getPaintType() == ActionInfo.WHITE_BORD) {
                                        item = info.createWhiteBoard(info2, find, find.SrcIndex);
                                    } else {
                                        item = info.createPdfPage(info2, find, find.SrcIndex);
                                    }
                                    mRecords.add(item);
                                }
                                break;
                        }
                        if (item != null) {
                            item.mTrackName = mRecordTracks.get(0).mTitle;// 使用第一条音轨的名字
                        }
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeCloseable(fis);
            }
            // mRecords spans all frames loaded so far, so this is true whenever any earlier file
            // produced an item.
            ret = mRecords.size() > 0;
        } else {
            ret = false;
        }
        return ret;
    }

    private boolean parseFrameInfo(String key, String value) {
        boolean ret = true;
        // Example: "Frame_12" splits into "Frame" and "12". Suffixes raise mFrameCount whatever
        // the prefix, so "MediaPage_30" raises it to 30 as well. A non-numeric suffix makes
        // Long.valueOf throw NumberFormatException, which nothing in this class catches.
        int index = key.lastIndexOf("_");
        if (index > 0) {
            String _key = key.substring(0, index);
            String _value = key.substring(index + 1);
            if (mFrameCount < Long.valueOf(_value)
                    && Long.valueOf(_value) < 500)
                mFrameCount = Long.valueOf(_value);
            if (_key.equals("MediaPage")) {
                setSrcFrame(_key, Long.valueOf(_value), value);
            } else if (_key.equals("Frame")) {
                setPlayFrame(_key, Long.valueOf(_value), value);
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    private void setSrcFrame(String key, long value, String jsonobj) {
        // The entry is added to the map before parsing, so invalid JSON still leaves a
        // SrcFrameInfo with its field defaults. A repeated key overwrites the same object.
        SrcFrameInfo info = mSrcMap.get(value);
        if (info == null) {
            info = new SrcFrameInfo();
            mSrcMap.put(value, info);
        }
        try {
            JSONObject obj = new JSONObject(jsonobj);
            String type = obj.optString("type");
            String src = obj.optString("src");
            // Missing keys fall back to 0xffffffff (-1 as an int) for the colour, -1 for x and y,
            // 1 for scale and 0 for width and height. optString gives an empty string.
            int bgcolor = obj.optInt("bg_color", 0xffffffff);
            float x = (float)obj.optDouble("x", -1);
            float y = (float)obj.optDouble("y", -1);
            float scale = (float)obj.optDouble("scale", 1.f);
            String gravity = obj.optString("gravity");
            float w = (float)obj.optDouble("width", 0);
            float h = (float)obj.optDouble("height", 0);

            info.Type = type;
            info.Src = src;
            info.X = x;
            info.Y = y;
            info.W = w;
            info.H = h;
            info.Scale = scale;
            info.Gravity = gravity;
            info.BGColor = bgcolor;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setPlayFrame(String key, long value, String jsonobj) {
        // As in setSrcFrame, the entry exists even if the JSON fails. Missing start, end or src
        // read as 0, so such a frame points at media page 0.
        PlayFrameIndex info = mPlayMap.get(value);
        if (info == null) {
            info = new PlayFrameIndex();
            mPlayMap.put(value, info);
        }
        try {
            JSONObject obj = new JSONObject(jsonobj);
            long start = obj.optLong("start");
            long end = obj.optLong("end");
            String stroke = obj.optString("stroke");
            long src = obj.optLong("src");

            info.FrameRecordStart = start;
            info.FrameRecordTime = end;
            info.StrokesFile = stroke;
            info.SrcIndex = src;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getActionFile(int index) {
        return String.format("%s/stroke_%d", mSavePath, index);
    }
}
