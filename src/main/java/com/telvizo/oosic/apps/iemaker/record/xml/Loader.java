/*
 * Loads a saved recording off the main thread. startload stores the path and listener and starts a
 * LoadTask. The task has the BinaryReader load the file in the background, then hands the boolean
 * result to the listener. getRecordTracks and getRecords read from the BinaryReader, so they
 * reflect a load once the listener has fired. getRecordName and getRecordHeadImageName return
 * fields that only the SAX path in parse_file assigns, so they stay null until that method has
 * run.
 */
package com.telvizo.oosic.apps.iemaker.record.xml;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.iflytek.elpmobile.utils.io.FileUtils;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Loader
{
	
	private Context                                 mContext        = null;
	private Handler                                 mHandler        = null;
	
	private String									mRecordFilePath = null;
	private ArrayList<RecorderUtils.RecordItem>      mRecords        = null;
	private ArrayList<RecorderUtils.RecordTrackItem> mRecordTracks   = null;
	private String                                  mRecordHeadImage= null;
	private String                                  mRecordName     = null;
	
	private OnLoadFinishListener                    mOnLoadFinishListener = null;
	
	/**
	 * Holds whatever the last background load produced; the track and record getters read straight
	 * from it rather than from the matching fields of this class.
	 */
	private BinaryReader                            mBinaryReader   = new BinaryReader();
	
	public interface OnLoadFinishListener
	{
		public void onFinish(Loader loader, String filePath, boolean  success);
	}

	public Loader(Context context, Handler handler)
	{
		mContext = context;
		mHandler = handler;
	}
	
	
	
	/**
	 * Each call overwrites the path and the listener and starts a new task, so overlapping calls
	 * share those fields and a later call can change what an earlier task reports.
	 */
	public void startload(String filePath, OnLoadFinishListener onLoadOverListener)
	{
		mRecordFilePath = filePath;
		mOnLoadFinishListener = onLoadOverListener;
		new LoadTask().execute();
	}
	
	public void setOnLoadFinishListener (OnLoadFinishListener listener)
	{
		mOnLoadFinishListener = listener;
	}
	
	/**
	 * Returns false when the path is not an existing regular file, when the stream cannot be
	 * opened, or when parser creation or parsing throws. On a successful parse it copies the
	 * handler's results into the fields and returns true.
	 */
	private boolean parse_file(String filename) {
		boolean init_ok = false;
		File file = new File(filename);
		if (file.exists() && file.isFile()) {
			FileInputStream fs;
			try {
				fs = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser sp;
			XmlReadHandler handler = null;
			try {
				sp = factory.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				handler = new XmlReadHandler();
				xr.setContentHandler(handler);
				xr.parse(new InputSource(fs));
			} catch (Exception e) {

				e.printStackTrace();
				return false;
			} finally {
				// Runs on both the success path and the exception path, so the input stream is
				// closed before this method returns.
				FileUtils.closeCloseable(fs);
			}
			if (handler != null) {
				mRecordName = handler.getRecordName();
				mRecordHeadImage = handler.getRecordName();
				mRecordTracks = handler.getRecordTracks();
				mRecords = handler.getRecords();
			}
			init_ok = true;
		}
		return init_ok;
	}
	
	
	private class LoadTask extends AsyncTask<Void, Void, Boolean>
	{
		
		@Override
		protected Boolean doInBackground(Void... params)
		{
			// Runs on a worker thread and reads mRecordFilePath as startload last set it.
			return mBinaryReader.load(mRecordFilePath);
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			if(mOnLoadFinishListener != null)
			{
				// onPostExecute runs on the main thread; passing Loader.this lets the listener
				// call the getters directly.
				mOnLoadFinishListener.onFinish(Loader.this, mRecordFilePath, result);
			}
		}
	}
	
	public String getRecordName()
	{
		return mRecordName;
	}
	
	public String getRecordHeadImageName()
	{
		return mRecordHeadImage;
	}
	
	public ArrayList<RecorderUtils.RecordTrackItem> getRecordTracks()
	{
		return mBinaryReader.getRecordTracks();
	}
	
	public ArrayList<RecorderUtils.RecordItem> getRecords()
	{
		return mBinaryReader.getRecords();
	}
}
