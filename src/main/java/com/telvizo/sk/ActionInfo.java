/*
 * Holds one whiteboard input event and turns it into or out of a binary stream. write picks a
 * layout from the paint type, writes the type as a four-byte int and then that layout's fields.
 * read takes the int first and then calls the matching reader, which expects the remaining fields
 * in the same order. getPenRecord and createRecordBean copy the current fields into a RecordBean.
 */
package com.telvizo.sk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionInfo {
	/**
	 * Stroke phases kept in mAction. Only DOWN puts index, color and width on the stream; MOVE and
	 * UP send just time and position.
	 */
	public final static int ACTION_DOWN = 0;
	public final static int ACTION_UP = 1;
	public final static int ACTION_MOVE = 2;

	/**
	 * Paint types kept in mPaintType, each choosing one layout in write and read, with PDF_PAGE
	 * and IMAGE_PAGE sharing one. Any other value writes nothing before the flush, and read takes
	 * nothing after the type int.
	 */
	public final static short PEN = 0;
	public final static short ERASER = 1;
	public final static short CLEAR = 2;
	public final static short PEN_SHOW = 3;
	public final static short LASER = 4;
	public final static short HAND_SCALE = 5;
	public final static short WHITE_BORD = 6;
	public final static short PDF_PAGE = 7;
	public final static short IMAGE_PAGE = 8;

	private int mIndex = 0;
	private long mTime = 0;
	private float mX = 0;// (x,y)
	private float mY = 0;// Y轴
	/**
	 * Declared int although its setter takes a short, so it goes on the stream as four bytes via
	 * writeInt.
	 */
	private int mPaintType = PEN;// 画笔
	private byte mAction = 0;
	private byte mPenWidth = 0;
	private int mPenColor = 0;
	private float mScale = 0;
	
	/**
	 * Visibility flag, carried only by the PEN_SHOW and LASER layouts and not copied into
	 * RecordBean.
	 */
	private byte mShow = 0;

	public ActionInfo() {
		super();
	}

	public long getTime() {
		return (long) mTime;
	}

	public void setTime(long time) {
		mTime = time;
	}

	public float getX() {
		return mX;
	}

	public void setX(float mx) {
		mX = mx;
	}

	public float getY() {
		return mY;
	}

	public void setY(float my) {
		mY = my;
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

	public void setPenWidth(byte penWidth) {
		this.mPenWidth = penWidth;
	}

	public int getPenColor() {
		return mPenColor;
	}

	public void setPenColor(int penColor) {
		this.mPenColor = penColor;
	}

	public int getPaintType() {
		return mPaintType;
	}

	public void setPaintType(short paintType) {
		this.mPaintType = paintType;
	}
	
	/**
	 * A null stream is ignored. An IOException is printed and swallowed, so the caller cannot tell
	 * a partial record from a complete one. The flush runs for every type, including an unknown
	 * one that wrote nothing.
	 */
	public void write(DataOutputStream dos) {		
		try {
			if (dos != null) {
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
				dos.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike write, this lets IOException propagate and does not check for null. Example: an int 2
	 * selects readClear, which then takes one eight-byte time, giving a twelve-byte CLEAR record.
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

	/**
	 * Reads action then time for any action value, then position for the three phases; DOWN also
	 * restores index, color and width.
	 */
	private void readStroke(DataInputStream dis) throws IOException {
		mAction = dis.readByte();
		mTime = dis.readLong();
		if (mAction == ACTION_DOWN) {
			mX = dis.readFloat();
			mY = dis.readFloat();
			mIndex = dis.readInt();
			mPenColor = dis.readInt();
			mPenWidth = dis.readByte();
		} else if (mAction == ACTION_MOVE) {
			mX = dis.readFloat();
			mY = dis.readFloat();
		} else if (mAction == ACTION_UP) {
			mX = dis.readFloat();
			mY = dis.readFloat();
		}
	}

	/**
	 * PEN record: type int and action byte, then for DOWN time, x, y, index, color and width
	 * (4+1+8+4+4+4+4+1 = 30 bytes), and for MOVE or UP time, x and y (21 bytes).
	 */
	private void writeStroke(DataOutputStream dos) throws IOException {
		dos.writeInt(mPaintType);
		dos.writeByte(mAction);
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
	 * Eraser writes action, time, position, color and width on every call, 26 bytes with the type,
	 * in the order readEraser takes them back.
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

	private void readClear(DataInputStream dis) throws IOException {
		mTime = dis.readLong();
	}

	/**
	 * PEN_SHOW: type, time, index and show flag, 17 bytes.
	 */
	private void writePenShow(DataOutputStream dos) throws IOException {
		dos.writeInt(mPaintType);
		dos.writeLong(mTime);
		dos.writeInt(mIndex);
		dos.writeByte(mShow);
	}

	private void readPenShow(DataInputStream dis) throws IOException {
		mTime = dis.readLong();
		mIndex = dis.readInt();
		mShow = dis.readByte();
	}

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

	/**
	 * HAND_SCALE: type, time, position and scale, 24 bytes; index is not sent.
	 */
	private void writeHandScale(DataOutputStream dos) throws IOException {
		dos.writeInt(mPaintType);
		dos.writeLong(mTime);		
		dos.writeFloat(mX);
		dos.writeFloat(mY);
		dos.writeFloat(mScale);
	}

	private void readHandScale(DataInputStream dis) throws IOException {		
		mTime = dis.readLong();		
		mX = dis.readFloat();
		mY = dis.readFloat();
		mScale = dis.readFloat();
	}

	private void writeWhiteBord(DataOutputStream dos) throws IOException {
		dos.writeInt(mPaintType);
		dos.writeLong(mTime);
		dos.writeFloat(mX);
		dos.writeFloat(mY);
		dos.writeFloat(mScale);
		dos.writeInt(mIndex);
	}

	private void readWhiteBord(DataInputStream dis) throws IOException {
		mTime = dis.readLong();
		mX = dis.readFloat();
		mY = dis.readFloat();
		mScale = dis.readFloat();
		mIndex = dis.readInt();
	}

	/**
	 * Serves both PDF_PAGE and IMAGE_PAGE, and WHITE_BORD uses the same 28-byte field order; only
	 * the leading type int tells them apart.
	 */
	private void writePDFPage(DataOutputStream dos) throws IOException {
		dos.writeInt(mPaintType);
		dos.writeLong(mTime);
		dos.writeFloat(mX);
		dos.writeFloat(mY);
		dos.writeFloat(mScale);
		dos.writeInt(mIndex);
	}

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
	 * DOWN maps to "down" and MOVE to "move", UP gives an empty state, and any other action leaves
	 * state null. type is set to an empty string.
	 */
	public RecordBean getPenRecord() {
		RecordBean rb = new RecordBean();
		if (mAction == ActionInfo.ACTION_DOWN) {
			rb.state = "down";
		} else if (mAction == ActionInfo.ACTION_MOVE) {
			rb.state = "move";
		} else if (mAction == ActionInfo.ACTION_UP) {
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
	 * Same field copy as getPenRecord, but with the caller's type label; state is left null.
	 */
	public RecordBean createRecordBean(String type) {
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
}
