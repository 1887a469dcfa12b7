/*
 * Holds one record of a stroke file and converts it between a binary stream, its fields and a
 * JSON-carrying RecorderUtils.RecordItem. write and read both branch on mPaintType. write emits
 * the type as an int followed by the fields for that kind. read takes the int first and then fills
 * only the fields that kind stores, leaving every other field as it was. Because fields are never
 * reset, one instance can be read repeatedly, and later records see values left by earlier ones.
 * The create methods turn the current fields into JSON keyed by a "sortid" value.
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import com.telvizo.oosic.apps.iemaker.record.RecorderUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * stroke_xx文件中单条记录的数据。
 * 每条记录以数字mPaintType开头，标识记录类型。
 *
 */
public class ActionInfo {

    public static final int ACTION_DOWN = 0;//按下
    public static final int ACTION_UP = 1;//抬起
    public static final int ACTION_MOVE = 2;//移动

    public static final short PEN         = 0;//画笔
    public static final short ERASER      = 1;//橡皮
    public static final short CLEAR        = 2;//清屏
    public static final short PEN_SHOW    = 3;//画笔出现和隐藏
    public static final short LASER       = 4;//激光笔
    public static final short HAND_SCALE  = 5;//电子白板手动操作
    public static final short WHITE_BORD  = 6;//电子白板白板
    public static final short PDF_PAGE    = 7;//文档翻页
    public static final short IMAGE_PAGE  = 8;//图片

    /**
     * Its meaning depends on the kind: the pen index for PEN down and PEN_SHOW records, and for
     * WHITE_BORD and PDF_PAGE a frame number that BinaryReader looks up among the Frame_N entries.
     */
    private int mIndex = 0;
    /**
     * Pen, clear, show, laser and scale records copy this into the item's start time, while page
     * records take their times from the frame entry instead.
     */
    private long mTime = 0L;
    private float mX = 0;
    private float mY = 0;
    /**
     * Stored as an int because read fills it with readInt, though setPaintType only accepts a
     * short. For a value outside the constants, write emits nothing and read consumes only the
     * four type bytes.
     */
    private int mPaintType = PEN;//画笔类型(画笔、橡皮、画笔是否显示)
    private byte mAction = 0;//动作(down、up、move) 画笔可用
    private byte mPenWidth = 0;//画笔笔触大小 画笔可用
    private int mPenColor = 0;//画笔颜色 画笔可用
    private float mScale = 0.0f;//缩放比例
    private byte mShow = 0;//是否显示

    public ActionInfo() {
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long mTime) {
        this.mTime = mTime;
    }

    public float getX() {
        return mX;
    }

    public void setX(float mX) {
        this.mX = mX;
    }

    public float getY() {
        return mY;
    }

    public void setY(float mY) {
        this.mY = mY;
    }

    public byte getAction() {
        return mAction;
    }

    public void setAction(byte mAction) {
        this.mAction = mAction;
    }

    public byte getPenWidth() {
        return mPenWidth;
    }

    public void setPenWidth(byte mPenWidth) {
        this.mPenWidth = mPenWidth;
    }

    public int getPenColor() {
        return mPenColor;
    }

    public void setPenColor(int mPenColor) {
        this.mPenColor = mPenColor;
    }

    public int getPaintType() {
        return mPaintType;
    }

    public void setPaintType(short mPaintType) {
        this.mPaintType = mPaintType;
    }

    /**
     * 向stroke文件写数据
     * **/
    public void write(DataOutputStream dos) {
        // The null check sits inside the try, so a null stream returns without flushing. Any
        // IOException is printed and swallowed, so callers get no signal that a record was lost.
        try {
            if (dos == null) return;
            if (mPaintType == PEN) {
                writeStroke(dos);
            } else if (mPaintType == ERASER) {
                writeEraser(dos);
            } else if (mPaintType == CLEAR) {
                writeClear(dos);
            } else if (mPaintType == PEN_SHOW) {
                writePenShow(dos);
            } else if (mPaintType == LASER) {
                writeLaser(dos);
            } else if (mPaintType == HAND_SCALE) {
                writeHandScale(dos);
            } else if (mPaintType == WHITE_BORD) {
                writeWhiteBord(dos);
            } else if (mPaintType == PDF_PAGE || mPaintType == IMAGE_PAGE) {
                writePDFPage(dos);
            }
            // Flushes after every record, including an unknown type that wrote nothing.
            dos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike write, an IOException, including EOFException at the end of the stream, reaches the
     * caller. The type int is consumed here, so each readX method starts at the field right after
     * it, matching the writeX method that wrote that int itself.
     */
    public void read(DataInputStream dis) throws IOException {
        mPaintType = dis.readInt();
        if (mPaintType == PEN) {
            readStroke(dis);
        } else if (mPaintType == ERASER) {
            readEraser(dis);
        } else if (mPaintType == CLEAR) {
            readClear(dis);
        } else if (mPaintType == PEN_SHOW) {
            readPenShow(dis);
        } else if (mPaintType == LASER) {
            readLaser(dis);
        } else if (mPaintType == HAND_SCALE) {
            readHandScale(dis);
        } else if (mPaintType == WHITE_BORD) {
            readWhiteBord(dis);
        } else if (mPaintType == PDF_PAGE || mPaintType == IMAGE_PAGE) {
            readPDFPage(dis);
        }
    }

    private void readStroke(DataInputStream dis) throws IOException {
        mAction = dis.readByte();
        mTime = dis.readLong();
        // A down record carries the full pen setup, 4+4+4+4+1 = 17 bytes after the time, while
        // move and up carry only the 8 bytes of x and y. For move and up, mIndex, mPenColor and
        // mPenWidth therefore keep the values of the last down read into this instance.
        if (mAction == ACTION_DOWN) {
            mX = dis.readFloat();
            mY = dis.readFloat();
            mIndex = dis.readInt();
            mPenColor = dis.readInt();
            mPenWidth = dis.readByte();
        } else if (mAction == ACTION_MOVE || mAction == ACTION_UP) {
            mX = dis.readFloat();
            mY = dis.readFloat();
        }
    }

    private void writeStroke(DataOutputStream dos) throws IOException {
        dos.writeInt(mPaintType);
        dos.writeByte(mAction);
        // The timestamp is written inside each branch, so an action other than down, move or up
        // produces only the type int and the action byte. Example: a move record is 4 + 1 + 8 + 4
        // + 4 = 21 bytes.
        if (mAction == ACTION_DOWN) {
            dos.writeLong(mTime);

            dos.writeFloat(mX);
            dos.writeFloat(mY);
            dos.writeInt(mIndex);
            dos.writeInt(mPenColor);
            dos.writeByte(mPenWidth);
        } else if (mAction == ACTION_MOVE || mAction == ACTION_UP) {
            dos.writeLong(mTime);
            dos.writeFloat(mX);
            dos.writeFloat(mY);
        }
    }

    /**
     * Unlike the pen layout, an eraser record always stores position, colour and width, whatever
     * its action byte.
     */
    private void writeEraser(DataOutputStream dos) throws IOException {
        dos.writeInt(mPaintType);
        dos.writeByte(mAction);
        dos.writeLong(mTime);
        dos.writeFloat(mX);
        dos.writeFloat(mY);
        dos.writeInt(mPenColor);
        dos.writeByte(mPenWidth);
    }

    private void readEraser(DataInputStream dis) throws IOException {
        mAction = dis.readByte();
        mTime = dis.readLong();
        mX = dis.readFloat();
        mY = dis.readFloat();
        mPenColor = dis.readInt();
        mPenWidth = dis.readByte();
    }

    private void writeClear(DataOutputStream dos) throws IOException {
        dos.writeInt(mPaintType);
        dos.writeLong(mTime);
    }

    /**
     * A clear record holds only its time, so every other field keeps its previous value.
     */
    private void readClear(DataInputStream dis) throws IOException {
        mTime = dis.readLong();
    }

    /**
     * mShow is a single byte; createPenShow treats any nonzero value as shown.
     */
    private void writePenShow(DataOutputStream dos) throws IOException {
        dos.writeInt(mPaintType);
        dos.writeLong(mTime);
        dos.writeInt(mIndex);
        dos.writeByte(mShow);// 是否显示
    }

    private void readPenShow(DataInputStream dis) throws IOException {
        mTime = dis.readLong();
        mIndex = dis.readInt();
        mShow = dis.readByte();
    }

    /**
     * Layout after the type int: time, x, y and the show byte, 17 bytes in all.
     */
    private void writeLaser(DataOutputStream dos) throws IOException {
        dos.writeInt(mPaintType);
        dos.writeLong(mTime);
        dos.writeFloat(mX);
        dos.writeFloat(mY);
        dos.writeByte(mShow);
    }

    private void readLaser(DataInputStream dis) throws IOException {
        mTime = dis.readLong();
        mX = dis.readFloat();
        mY = dis.readFloat();
        mShow = dis.readByte();
    }

    /**电子白板时可用。*/
    private void writeHandScale(DataOutputStream dos) throws IOException {
        dos.writeInt(mPaintType);
        dos.writeLong(mTime);
        dos.writeFloat(mX);
        dos.writeFloat(mY);
        dos.writeFloat(mScale);
    }

    /**电子白板时可用。*/
    private void readHandScale(DataInputStream dis) throws IOException {
        mTime = dis.readLong();
        mX = dis.readFloat();
        mY = dis.readFloat();
        mScale = dis.readFloat();
    }

    /**电子白板时可用。*/
    private void writeWhiteBord(DataOutputStream dos) throws IOException {
        // Same field order as writePDFPage. Only the leading type int differs, and read relies on
        // it to choose the conversion.
        dos.writeInt(mPaintType);
        dos.writeLong(mTime);
        dos.writeFloat(mX);
        dos.writeFloat(mY);
        dos.writeFloat(mScale);
        dos.writeInt(mIndex);
    }

    /**电子白板时可用。*/
    private void readWhiteBord(DataInputStream dis) throws IOException {
        mTime = dis.readLong();
        mX = dis.readFloat();
        mY = dis.readFloat();
        mScale = dis.readFloat();
        mIndex = dis.readInt();
    }

    /**pdf页面切换时可用。*/
    private void writePDFPage(DataOutputStream dos) throws IOException {
        dos.writeInt(mPaintType);
        dos.writeLong(mTime);
        dos.writeFloat(mX);
        dos.writeFloat(mY);
        dos.writeFloat(mScale);
        dos.writeInt(mIndex);
    }

    /**pdf页面切换时可用。*/
    private void readPDFPage(DataInputStream dis) throws IOException {
        mTime = dis.readLong();
        mX = dis.readFloat();
        mY = dis.readFloat();
        mScale = dis.readFloat();
        mIndex = dis.readInt();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public byte getShow() {
        return mShow;
    }

    public void setShow(byte mShow) {
        this.mShow = mShow;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float mScale) {
        this.mScale = mScale;
    }

    /**
     * 根据画笔动作(down、move、up)创建记录
     * */
    public RecorderUtils.RecordItem createPenRecord() throws JSONException {
        // For an action other than down, move or up, this method sets neither the start time nor
        // the JSON on the returned item. Example: a move at x 0.25, y 0.5 gives sortid "freepen"
        // with a freepen array holding one object whose relativex is 0.25 and relativey is 0.5. An
        // up builds the same shape under sortid "endpen".
        RecorderUtils.RecordItem item = new RecorderUtils.RecordItem();
        JSONObject obj = new JSONObject();
        if (mAction == ACTION_DOWN) {
            obj.put("sortid", "startpen");
            obj.put("penindex", mIndex);
            // mPenWidth is a signed byte, so a width above 127 stored in the file appears here as
            // a negative number.
            obj.put("penwidth", mPenWidth);
            obj.put("pencolor", mPenColor);
            item.mStartTime = mTime;
            item.mJSONString = obj.toString();
        } else if (mAction == ACTION_MOVE) {
            obj.put("sortid", "freepen");
            JSONArray arr = new JSONArray();
            JSONObject o = new JSONObject();
            o.put("relativex", mX);
            o.put("relativey", mY);
            arr.put(o);
            obj.put("freepen", arr);
            item.mStartTime = mTime;
            item.mJSONString = obj.toString();
        } else if (mAction == ACTION_UP) {
            obj.put("sortid", "endpen");
            JSONArray arr = new JSONArray();
            JSONObject o = new JSONObject();
            o.put("relativex", mX);
            o.put("relativey", mY);
            arr.put(o);
            obj.put("freepen", arr);
            item.mStartTime = mTime;
            item.mJSONString = obj.toString();
        }

        return item;
    }

    /**创建清屏动作.*/
    public RecorderUtils.RecordItem createPenClear() throws JSONException {
        RecorderUtils.RecordItem item = new RecorderUtils.RecordItem();
        JSONObject obj = new JSONObject();
        obj.put("sortid", "penclear");
        item.mStartTime = mTime;
        item.mJSONString = obj.toString();

        return item;
    }

    public RecorderUtils.RecordItem createPenShow() throws JSONException {
        RecorderUtils.RecordItem item = new RecorderUtils.RecordItem();
        JSONObject obj = new JSONObject();
        obj.put("sortid", "penshow");
        obj.put("penindex", mIndex);
        // "penshow" follows the stored mShow byte.
        obj.put("penshow", mShow != 0 ? "yes" : "no");
        item.mStartTime = mTime;
        item.mJSONString = obj.toString();

        return item;
    }

    public RecorderUtils.RecordItem createLaser() throws JSONException {
        RecorderUtils.RecordItem item = new RecorderUtils.RecordItem();
        JSONObject obj = new JSONObject();
        obj.put("sortid", "laser");
        // The show value is fixed at "yes", whatever mShow holds.
        obj.put("show", "yes");
        JSONArray arr = new JSONArray();
        JSONObject o = new JSONObject();
        o.put("relativex", mX);
        o.put("relativey", mY);
        arr.put(o);
        obj.put("laser", arr);
        item.mStartTime = mTime;
        item.mJSONString = obj.toString();

        return item;
    }

    public RecorderUtils.RecordItem createHandScale() throws JSONException {
        RecorderUtils.RecordItem item = new RecorderUtils.RecordItem();
        JSONObject obj = new JSONObject();
        obj.put("sortid", "handscale");
        // mScale goes in as the handscale value, and x and y go into scalepoint as a one-element
        // array.
        obj.put("handscale", mScale);
        JSONArray arr = new JSONArray();
        JSONObject o = new JSONObject();
        o.put("relativex", mX);
        o.put("relativey", mY);
        arr.put(o);
        obj.put("scalepoint", arr);
        item.mStartTime = mTime;
        item.mJSONString = obj.toString();

        return item;
    }

    public RecorderUtils.RecordItem createPdfPage(
            BinaryReader.SrcFrameInfo info,
            BinaryReader.PlayFrameIndex findex,
            long src) throws JSONException {
        RecorderUtils.RecordItem item = new RecorderUtils.RecordItem();
        JSONObject obj = new JSONObject();
        obj.put("sortid", "pdfpage");
        // The screen size is written back into findex, which BinaryReader keeps in its frame map,
        // so later calls for the same frame see it. A null info resets both to zero, and the two
        // keys are then left out, because they are added only when positive. Example: an info with
        // W 1280 and H 720 adds screen_width 1280 and screen_height 720.
        if (info != null) {
            obj.put("pagename", info.Src);
            findex.ScreenWidth = info.W;
            findex.ScreenHeight = info.H;
        } else {
            findex.ScreenWidth = 0;
            findex.ScreenHeight = 0;
        }
        obj.put("direction", findex.Direction);
        if (findex.ScreenWidth > 0) {
            obj.put("screen_width", findex.ScreenWidth);
        }
        if (findex.ScreenHeight > 0) {
            obj.put("screen_height", findex.ScreenHeight);
        }
        obj.put("x", mX);
        obj.put("y", mY);
        obj.put("scale", mScale);
        obj.put("pageid", src);
        // Start and end come from the frame entry, not from mTime, so the item spans the whole
        // frame.
        item.mStartTime = findex.FrameRecordStart;
        item.mEndTime = findex.FrameRecordTime;
        item.mJSONString = obj.toString();

        return item;
    }

    public RecorderUtils.RecordItem createWhiteBoard(
            BinaryReader.SrcFrameInfo info,
            BinaryReader.PlayFrameIndex findex,
            long src) throws JSONException {
        RecorderUtils.RecordItem item = new RecorderUtils.RecordItem();
        JSONObject obj = new JSONObject();
        obj.put("sortid", "whiteboard");
        // Unlike createPdfPage, a null info leaves findex's screen size untouched. A size stored
        // by an earlier call for the same frame is therefore still emitted. No x or y keys are
        // written here.
        if (info != null) {
            obj.put("pagename", info.Src);
            findex.ScreenWidth = info.W;
            findex.ScreenHeight = info.H;
        }
        obj.put("direction", findex.Direction);
        if (findex.ScreenWidth > 0) {
            obj.put("screen_width", findex.ScreenWidth);
        }
        if (findex.ScreenHeight > 0) {
            obj.put("screen_height", findex.ScreenHeight);
        }
        obj.put("scale", mScale);
        obj.put("pageid", src);
        item.mStartTime = findex.FrameRecordStart;
        item.mEndTime = findex.FrameRecordTime;
        item.mJSONString = obj.toString();

        return item;
    }

}
