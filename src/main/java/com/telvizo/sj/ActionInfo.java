/*
 * Holds one drawing event (a paint-type code plus action, time, point, pen, index, scale and show
 * values) and moves it between a binary stream and the app's record objects. write() dispatches on
 * mPaintType to a per-type writer that puts the type int first and then that type's fields. read()
 * consumes the type int itself and dispatches to the matching reader, so each reader must pull the
 * same fields in the same order its writer pushed them. The create* and get* methods turn the
 * current fields into a RecordBean copy or a timed RecordItem carrying JSON text.
 */
package com.telvizo.sj;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionInfo {
	/**
	 * Stroke phases kept in mAction; a PEN record carries index, color and width only on
	 * ACTION_DOWN.
	 */
	public final static int ACTION_DOWN = 0;
	public final static int ACTION_UP   = 1;
	public final static int ACTION_MOVE = 2;
	/**
	 * All fields start at zero. Which of them reach the stream depends on mPaintType: mScale only
	 * for HAND_SCALE, WHITE_BORD and page records, and mShow only for PEN_SHOW and LASER.
	 */
	private int mIndex = 0;
	private long mTime = 0;
	private float mX = 0;
	private float mY = 0;
	private int mPaintType = 0;
	private byte mAction = 0;
	private byte mPenWidth = 0;
	private int mPenColor = 0;
	private float mScale = 0;
	private byte mShow = 0;
	
	/**
	 * Codes written as the leading int of each binary record and matched by read(); PDF_PAGE and
	 * IMAGE_PAGE share one layout.
	 */
	public static final short PEN         = 0;
	public static final short ERASER      = 1;
	public static final short CLEAR       = 2;
	public static final short PEN_SHOW    = 3;
	public static final short LASER       = 4;
	public static final short HAND_SCALE  = 5;
	public static final short WHITE_BORD  = 6;
	public static final short PDF_PAGE    = 7;
	public static final short IMAGE_PAGE  = 8;
	
	public long getTime() {
		return mTime;
	}
	public void setTime(long time) {
		mTime = time;
	}
	public float getX() {
		return mX;
	}
	public void setX(float x) {
		mX = x;
	}
	public float getY() {
		return mY;
	}
	public void setY(float y) {
		mY = y;
	}
	
	public byte getAction() {
		return mAction;
	}
	
	public void setAction(byte action) {
		mAction = action;
	}
	
	public byte getPenWidth()
	{
		return mPenWidth;
	}
	
	public void setPenWidth(byte penWidth)
	{
		mPenWidth = penWidth;
	}
	
	public int getPenColor()
	{
		return mPenColor;
	}
	
	public void setPenColor(int penColor)
	{
		mPenColor = penColor;
	}
	
	public int getPaintType()
	{
		return mPaintType;
	}
	
	/**
	 * Takes a short but stores it widened to int, the width that write puts out and read() reads
	 * back with readInt.
	 */
	public void setPaintType(short paintType)
	{
		mPaintType = paintType;
	}

	/**
	 * A null stream writes nothing. An IOException is printed, not thrown, so callers cannot see a
	 * failed write. A paint type outside the listed codes writes no bytes but still flushes.
	 */
	public void write(DataOutputStream dos) {
		try {
			if(dos == null)
				return;
            if(mPaintType == PEN)
            {
            	writeStroke(dos);
            }else if(mPaintType == ERASER)
            {
            	writeEraser(dos);
            }else if(mPaintType == CLEAR)
            {
            	writeClear(dos);
            }else if(mPaintType == PEN_SHOW)
            {
            	writePenShow(dos);
            }else if(mPaintType == LASER)
            {
            	writeLaser(dos);
            }else if(mPaintType == HAND_SCALE)
            {
            	writeHandScale(dos);
            }else if(mPaintType == WHITE_BORD)
            {
            	writeWhiteBord(dos);
            }else if(mPaintType == PDF_PAGE || mPaintType == IMAGE_PAGE)
            {
            	writePDFPage(dos);
            }
            
            dos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike write(), this lets IOException, including EOFException at the end of the stream,
	 * reach the caller. An unknown type code consumes only its 4 bytes and leaves every other
	 * field as it was.
	 */
	public void read(DataInputStream dis) throws IOException {
		mPaintType = dis.readInt();
		
		if(mPaintType == PEN)
        {
        	readStroke(dis);
        }else if(mPaintType == ERASER)
        {
        	readEraser(dis);
        }else if(mPaintType == CLEAR)
        {
        	readClear(dis);
        }else if(mPaintType == PEN_SHOW)
        {
        	readPenShow(dis);
        }else if(mPaintType == LASER)
        {
        	readLaser(dis);
        }else if(mPaintType == HAND_SCALE)
        {
        	readHandScale(dis);
        }else if(mPaintType == WHITE_BORD)
        {
        	readWhiteBord(dis);
        }else if(mPaintType == PDF_PAGE || mPaintType == IMAGE_PAGE)
        {
        	readPDFPage(dis);
        }
	}
	
    /**
     * Runs after read() has consumed the type int. The action byte comes before the time because
     * writeStroke writes it in that order; for ACTION_DOWN the pen settings follow the point,
     * while MOVE and UP carry only the point.
     */
    private void readStroke(DataInputStream dis) throws IOException
    {
		mAction = dis.readByte();
		mTime = dis.readLong();
		if(mAction == ACTION_DOWN)
		{
			mX = dis.readFloat();
			mY = dis.readFloat();
			mIndex = dis.readInt();
			mPenColor = dis.readInt();
			mPenWidth = dis.readByte();
		}else if(mAction == ACTION_MOVE)
		{
			mX = dis.readFloat();
			mY = dis.readFloat();
		}else if(mAction == ACTION_UP)
		{
			mX = dis.readFloat();
			mY = dis.readFloat();
		}
    }
    
    /**
     * Byte counts including the type int: ACTION_DOWN gives 4+1+8+4+4+4+4+1 = 30 bytes, and MOVE
     * or UP give 4+1+8+4+4 = 21.
     */
    private void writeStroke(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeByte(mAction);
		if(mAction == ACTION_DOWN)
		{
			dos.writeLong(mTime);
			dos.writeFloat(mX);
			dos.writeFloat(mY);
			dos.writeInt(mIndex);
			dos.writeInt(mPenColor);
			dos.writeByte(mPenWidth);
		}else if(mAction == ACTION_MOVE)
		{
			dos.writeLong(mTime);
			dos.writeFloat(mX);
			dos.writeFloat(mY);
		}else if(mAction == ACTION_UP)
		{
			dos.writeLong(mTime);
			dos.writeFloat(mX);
			dos.writeFloat(mY);
		}
    }
    
    /**
     * Fixed 26-byte layout (4+1+8+4+4+4+1) written for every action value, unlike the stroke
     * layout.
     */
    private void writeEraser(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeByte(mAction);
		dos.writeLong(mTime);
		dos.writeFloat(mX);
		dos.writeFloat(mY);
		dos.writeInt(mPenColor);
		dos.writeByte(mPenWidth);
    }
    
    private void readEraser(DataInputStream dis) throws IOException
    {
		mAction = dis.readByte();
		mTime = dis.readLong();
		mX = dis.readFloat();
		mY = dis.readFloat();
		mPenColor = dis.readInt();
		mPenWidth = dis.readByte();
    }
    
    /**
     * Only the type and time, 12 bytes; readClear reads back just the time.
     */
    private void writeClear(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeLong(mTime);
    }
    
    private void readClear(DataInputStream dis) throws IOException
    {
		mTime = dis.readLong();
    }
    
    /**
     * 17 bytes: type, time, index, then the show byte.
     */
    private void writePenShow(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeLong(mTime);
    	dos.writeInt(mIndex);
    	dos.writeByte(mShow);
    }
    
    private void readPenShow(DataInputStream dis) throws IOException
    {
    	mTime = dis.readLong();
		mIndex = dis.readInt();
		mShow = dis.readByte();
    }
    
    /**
     * 21 bytes: type, time, point and show byte, with no pen settings.
     */
    private void writeLaser(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeLong(mTime);
    	dos.writeFloat(mX);
    	dos.writeFloat(mY);
    	dos.writeByte(mShow);
    }
    
    private void readLaser(DataInputStream dis) throws IOException
    {
    	mTime = dis.readLong();
    	mX = dis.readFloat();
    	mY = dis.readFloat();
		mShow = dis.readByte();
    }
    
    /**
     * 24 bytes: type, time, point, then the scale as a float.
     */
    private void writeHandScale(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeLong(mTime);
    	dos.writeFloat(mX);
    	dos.writeFloat(mY);
    	dos.writeFloat(mScale);
    }
    
    private void readHandScale(DataInputStream dis) throws IOException
    {
    	mTime = dis.readLong();
    	mX = dis.readFloat();
    	mY = dis.readFloat();
		mScale = dis.readFloat();
    }
    
    /**
     * Same 28-byte sequence as writePDFPage: type, time, point, scale, index.
     */
    private void writeWhiteBord(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeLong(mTime);
    	dos.writeFloat(mX);
    	dos.writeFloat(mY);
    	dos.writeFloat(mScale);
    	dos.writeInt(mIndex);
    }
    
    private void readWhiteBord(DataInputStream dis) throws IOException
    {
    	mTime = dis.readLong();
    	mX = dis.readFloat();
    	mY = dis.readFloat();
		mScale = dis.readFloat();
		mIndex = dis.readInt();
    }
    
    /**
     * Used for both PDF_PAGE and IMAGE_PAGE; the type int written first keeps the two apart on
     * read.
     */
    private void writePDFPage(DataOutputStream dos) throws IOException
    {
    	dos.writeInt(mPaintType);
    	dos.writeLong(mTime);
    	dos.writeFloat(mX);
    	dos.writeFloat(mY);
    	dos.writeFloat(mScale);
    	dos.writeInt(mIndex);
    }
    
    private void readPDFPage(DataInputStream dis) throws IOException
    {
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
	 * Copies every field except mShow into a new RecordBean with an empty type. state becomes
	 * "down", "move", or an empty string for ACTION_UP; any other action leaves state null.
	 */
	public RecordBean getPenRecord()
	{
		RecordBean rb = new RecordBean();
		
		if(mAction == ACTION_DOWN)
		{
			rb.state = "down";
		}else if(mAction == ACTION_MOVE)
		{
			rb.state = "move";
		}else if(mAction == ACTION_UP)
		{
			rb.state = "";
		}
		
		rb.type = "";
		rb.mAction = mAction;
		rb.mTime = mTime;
    	rb.mX = mX;
    	rb.mY = mY;
    	rb.mIndex = mIndex;
    	rb.mPenColor = mPenColor;
    	rb.mPenWidth = mPenWidth;
    	rb.mScale = mScale;
		
		return rb;
	}
	
	/**
	 * {"sortid":"startpen","penindex":,"penwidth":,"pencolor":}
	 * {"sortid":"freepen","freepen":[{"relativex":,"relativey":}]}
	 * {"sortid":"endpen","freepen":[{"relativex":,"relativey":}]}
	 * */
	public RecordItem createPenRecord() throws JSONException
	{
		// Builds the JSON shown above from the current action, timed at mTime. ACTION_DOWN sends
		// only the pen settings, while MOVE and UP send a one-element point array. Any other
		// action returns an item whose start time stays 0 and whose JSON text stays null.
		RecordItem ri = new RecordItem();
		JSONObject jo = new JSONObject();
		if(mAction == ACTION_DOWN)
		{
			jo.put("sortid", "startpen");
			jo.put("penindex", mIndex);
			jo.put("penwidth", mPenWidth);
			jo.put("pencolor", mPenColor);
			
			ri.mStartTime = mTime;
			ri.mJSONString = jo.toString();
		}else if(mAction == ACTION_MOVE)
		{	
			jo.put("sortid", "freepen");
			JSONArray ja = new JSONArray();
			JSONObject subjo = new JSONObject();
			subjo.put("relativex", mX);
			subjo.put("relativey", mY);
			ja.put(subjo);
			
			jo.put("freepen", ja);
			ri.mStartTime = mTime;
			ri.mJSONString = jo.toString();
		}else if(mAction == ACTION_UP)
		{
			jo.put("sortid", "endpen");
			JSONArray ja = new JSONArray();
			JSONObject subjo = new JSONObject();
			subjo.put("relativex", mX);
			subjo.put("relativey", mY);
			ja.put(subjo);
			
			jo.put("freepen", ja);
			ri.mStartTime = mTime;
			ri.mJSONString = jo.toString();
		}
		
		return ri;
	}
	
	/**
	 * 
	 * {"sortid":"penclear"}
	 * */
	public RecordItem createPenClear() throws JSONException
	{	
		// Carries only the sort id, timed at this event's mTime.
		RecordItem ri = new RecordItem();
		JSONObject jo = new JSONObject();
		jo.put("sortid", "penclear");
		
		ri.mStartTime = mTime;
		ri.mJSONString = jo.toString();
		
		return ri;
	}
	
	/**
	 * 
	 * {"sortid":"penshow","penindex":,"penshow":} 
	 * */
	public RecordItem createPenShow() throws JSONException
	{
		// penindex comes from mIndex; penshow is set to an empty string, and mShow is not written.
		RecordItem ri = new RecordItem();
		JSONObject jo = new JSONObject();
		jo.put("sortid", "penshow");
		jo.put("penindex", mIndex);
		jo.put("penshow", "");
		ri.mStartTime = mTime;
		ri.mJSONString = jo.toString();
		
		return ri;
	}
	
	/**
	 * 
	 * {"sortid":"laser","show":"yes","laser":[{"relativex":,"relativey":}]} 
	 * */
	public RecordItem createLaser() throws JSONException
	{
		// show is always the text "yes", and the laser array holds the single current point.
		RecordItem ri = new RecordItem();
		JSONObject jo = new JSONObject();
		jo.put("sortid", "laser");
		jo.put("show", "yes");
		
		JSONArray ja = new JSONArray();
		JSONObject subjo = new JSONObject();
		subjo.put("relativex", mX);
		subjo.put("relativey", mY);
		ja.put(subjo);
		
		jo.put("laser", ja);
		
		ri.mStartTime = mTime;
		ri.mJSONString = jo.toString();
		
		return ri;
	}
	
	/**
	 * Same copy as createRecordBean("HAND_SCALE"): state stays null and mShow is left out. It also
	 * prints mScale to standard output.
	 */
	public RecordBean getHandScale() throws JSONException
	{
		RecordBean rb = new RecordBean();
		rb.type = "HAND_SCALE";
		rb.mAction = mAction;
		rb.mTime = mTime;
    	rb.mX = mX;
    	rb.mY = mY;
    	rb.mIndex = mIndex;
    	rb.mPenColor = mPenColor;
    	rb.mPenWidth = mPenWidth;
    	rb.mScale = mScale;
    	
    	System.out.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&" + mScale);
    	
		return rb;
	}
	
	/**
	 * {"sortid":"handscale","handscale":,"scalepoint":[{"relativex":,"relativey":}]} 
	 * */
	public RecordItem createHandScale() throws JSONException
	{
		// handscale carries mScale, and scalepoint holds the single current point, timed at mTime.
		RecordItem ri = new RecordItem();
		JSONObject jo = new JSONObject();
		jo.put("sortid", "handscale");
		jo.put("handscale", mScale);
		
		JSONArray ja = new JSONArray();
		JSONObject subjo = new JSONObject();
		subjo.put("relativex", mX);
		subjo.put("relativey", mY);
		ja.put(subjo);
		
		jo.put("scalepoint", ja);
		
		ri.mStartTime = mTime;
		ri.mJSONString = jo.toString();
		
		return ri;
	}
	
	/**
	 * Copies all fields except mShow under the caller's type; state is left null.
	 */
	public RecordBean createRecordBean(String type) 
	{
		RecordBean rb = new RecordBean();
		rb.type = type;
		rb.mAction = mAction;
		rb.mTime = mTime;
    	rb.mX = mX;
    	rb.mY = mY;
    	rb.mIndex = mIndex;
    	rb.mPenColor = mPenColor;
    	rb.mPenWidth = mPenWidth;
    	rb.mScale = mScale;
		return rb;
	}

	/**
	 * {"sortid":"pdfpage","pagename":,"direction":,"screen_width":,"screen_height":,"scale":,"pageid":} 
	 * */
	public RecordItem createPdfPage(SrcFrameInfo frame, PlayFrameIndex pfi,long pageid) throws JSONException
	{
		// Changes pfi: its ScreenWidth and ScreenHeight take the frame's W and H, or 0 for a null
		// frame. The size keys are written only when positive, so a null frame drops them. pfi
		// must not be null. Start and end times come from pfi, not from mTime.
		RecordItem ri = new RecordItem();
		JSONObject jo = new JSONObject();
		jo.put("sortid", "pdfpage");
		
		if(frame != null)
		{
			jo.put("pagename", frame.Src);
			pfi.ScreenWidth = frame.W;
			pfi.ScreenHeight = frame.H;
		}else{
			pfi.ScreenWidth = 0;
			pfi.ScreenHeight = 0;
		}
		
		jo.put("direction", pfi.Direction);
		
		if(pfi.ScreenWidth > 0)
			jo.put("screen_width", pfi.ScreenWidth);
		if(pfi.ScreenHeight > 0)
			jo.put("screen_height", pfi.ScreenHeight);
		
		jo.put("", mX);
		jo.put("", mY);
		jo.put("scale", mScale);
		
		jo.put("pageid", pageid);
		
		ri.mStartTime = pfi.FrameRecordStart;
		ri.mEndTime = pfi.FrameRecordTime;
		ri.mJSONString = jo.toString();
		
		return ri;
	}
	
	/**
	 * {"sortid":"whiteboard","pagename":,"direction":,"screen_width":,"screen_height":,"scale":,"pageid":} 
	 * */
	public RecordItem createWhiteBoard(SrcFrameInfo frame, PlayFrameIndex pfi,long pageid) throws JSONException
	{
		// Like createPdfPage, except that with a null frame pfi keeps the screen size it already
		// held, so earlier positive values are still written. No point values are added.
		RecordItem ri = new RecordItem();
		JSONObject jo = new JSONObject();
		jo.put("sortid", "whiteboard");
		
		if(frame != null)
		{
			jo.put("pagename", frame.Src);
			pfi.ScreenWidth = frame.W;
			pfi.ScreenHeight = frame.H;
		}
		
		jo.put("direction", pfi.Direction);
		if(pfi.ScreenWidth > 0)
			jo.put("screen_width", pfi.ScreenWidth);
		if(pfi.ScreenHeight > 0)
			jo.put("screen_height", pfi.ScreenHeight);
		jo.put("scale", mScale);
		
		jo.put("pageid", pageid);
		
		ri.mStartTime = pfi.FrameRecordStart;
		ri.mEndTime = pfi.FrameRecordTime;
		ri.mJSONString = jo.toString();
		
		return ri;
	}
	
}
