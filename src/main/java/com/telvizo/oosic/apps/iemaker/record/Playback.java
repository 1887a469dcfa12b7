/*
 * Replays a recorded session: the audio tracks in a folder play one after another through
 * MediaPlayer, while a 40 ms timer compares the playback position with the start times of the
 * recorded JSON events. Each event that is due is posted to the handler's thread, where it
 * switches pages, zooms, or draws pen, laser and clear actions on the current TouchView. play or
 * firstView goes through setResouse to fill in the folder, switcher, track list and record list
 * that the other methods read. The timer thread and the handler thread share the track index, the
 * record index and the timer. When the last track ends, the registered listener is told.
 */
package com.telvizo.oosic.apps.iemaker.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordItem;
import com.telvizo.oosic.apps.iemaker.record.RecorderUtils.RecordTrackItem;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher.BaseAssistent;
import com.telvizo.oosic.apps.iemaker.widget.TouchView;
import com.telvizo.oosic.apps.iemaker.widget.WBPathBuffer;
import com.telvizo.oosic.apps.iemaker.widget.WBPathInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance holds one replay at a time; calling play again clears the buffered paths and starts
 * over from the first track and record.
 */
public class Playback {

	/**
	 * Values returned by getPlayerStatus.
	 */
	public final static int STATUS_STOP = 0;
	public final static int STATUS_PLAY = 1;
	public final static int STATUS_PAUSE = 2;
	/**
	 * The event handled just before the current one; endpen and freepen check its sortid to decide
	 * how a stroke begins or ends.
	 */
	private JSONObject mLastJson = null;
	
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	private Context mContext = null;
	private ProgressBar mPgrBar = null;
	private Handler mHandler = null;
	private SlideSwitcher mSwitcher = null;
	private String mRecordFolderPath = null; //folder for playback, ex: xxx/files/zktfs/ktrecord/21034567790/
	private ArrayList<RecordTrackItem> mRecordTracks = null; //all audio
	private ArrayList<RecordItem> mRecords = null; //all data backup
	private int mPages = 0; //pdf Pages

	private int mCurrentTrackId = 0; //current audio file id, start from 0.
	private String mCurrentTrackName = null; //current audio track name xx.amr
	/**
	 * Set once a track has started and cleared by stop, by track completion and by a failed
	 * prepare; getPlayerStatus uses it to tell stop from pause.
	 */
	private boolean mIsTrackPlaying = false;	
	/**
	 * Starts at -1 so the first event checked is index 0; only the timer task moves it forward.
	 */
	private int mCurrentRecordIndex = -1; //the mark of current audio, index of RecordItem
	
	/**
	 * Read once by MyAssistent.getView and then set to null, so views built later get no page
	 * bitmap until an event sets a new name.
	 */
	private String mNewPageName = null;	
	private int mPageWidth = 0;
	private int mPageHeight = 0;
	/**
	 * Comes from the event's "scale" key, default 1.0, and is copied into every WBPathInfo that is
	 * drawn.
	 */
	private float mPageScale = 1.0f;
	private MediaPlayer player = null;
	
	/**
	 * Set by startpen and reset to 2 by endpen; freepen draws only while it is above zero.
	 */
	private float mPenWidth = 2.0f;
	private int mPenColor = 0;
	/**
	 * Index of the stroke being drawn; -1 means no stroke is open.
	 */
	private int mPathIndex = -1;
	private Timer mPlayingTimer = null;
	private OnPlaybackCompletionListener mOnCompletionListener = null;
	
	private ImageView mPlayerBtn = null;
	private boolean mIsWhiteboard = false;

	/**
	 * The zoom level applied when the posted zoom runnable runs, so the latest handscale value is
	 * the one used.
	 */
	private float  mLastScale = 1.0f;
	
	public Playback(Context context,	Handler handler){

		mContext = context;
		mHandler = handler;
	}
	


	public void setOnPlaybackCompletionListener(OnPlaybackCompletionListener l){
		
		mOnCompletionListener = l;
	}
	
	public void play(SlideSwitcher switcher, 	String path,
			ArrayList<RecordTrackItem> recordTracks,  
			ArrayList<RecordItem> records,
			int mScreenWidth, int mScreenHeight){
		// Zero or negative sizes become 0.
		this.mScreenWidth = mScreenWidth<=0?0:mScreenWidth;
		this.mScreenHeight = mScreenHeight<=0?0:mScreenHeight;

		// Buffered paths and the old timer go away before the new lists are set, so no event from
		// a previous replay can run on the new one.
		WBPathBuffer.instance().clear();
			
		if(mPlayingTimer != null ){
			mPlayingTimer.cancel();
		}
		
		setResouse(switcher, path, recordTracks, records);
		
		setupSwitcher();
		
		// Reset before playTrack because playTrack starts the sync timer right away, and the timer
		// reads this index to find the next event.
		mCurrentRecordIndex = -1;
		playTrack(0);		
	}

	/**
	 * <pre>
	 * when click to play a record, first set default image for the 
	 * record first image(Slide Switcher first History View)
	 * @param switcher
	 * @param path
	 * @param recordTracks
	 * @param records
	 * @param screenwidth 
	 * @param screenheight 
	 */
	public void firstView(SlideSwitcher switcher, 	String path,
			ArrayList<RecordTrackItem> recordTracks,  
			ArrayList<RecordItem> records,
			int screenwidth, int screenheight){
		mScreenWidth = screenwidth<=0?0:screenwidth;
		mScreenHeight = screenheight<=0?0:screenheight;
		setResouse(switcher, path, recordTracks, records);

		setupSwitcher();
		// Only the first record is read. A pdfpage or whiteboard event builds the first page's
		// view before any audio plays; any other sortid leaves the view as it is.
		if(mRecords!=null && mRecords.size()>0){
			RecordItem recordItem = mRecords.get(0);
			try {
				JSONObject json = new JSONObject(recordItem.mJSONString);
				String sortid = json.getString("sortid");
				// This branch sets the page fields and installs a fresh assistant itself instead
				// of calling handlerRecordPdfPage, so no paths are buffered and direction is not
				// read.
				if(sortid.equals("pdfpage")) {
					String pagename = json.getString("pagename");
					int screen_width = 0;
					int screen_height =0;
					if(!json.isNull("screen_width"))
						screen_width = Integer.valueOf(json.getString("screen_width"));
					if(!json.isNull("screen_height"))
						screen_height = Integer.valueOf(json.getString("screen_height"));
					// optDouble falls back to 1.0 when "scale" is missing.
					mPageScale = (float) json.optDouble("scale", 1.0);
					mIsWhiteboard = false;
					mNewPageName = pagename;
					mPageWidth = screen_width;
					mPageHeight = screen_height;
					MyAssistent assistent = new MyAssistent();
					mSwitcher.setAssistant(assistent);
				} else if(sortid.equals("whiteboard")) {
					String pagename = null;
					int screen_width = 0;
					int screen_height =0;
					long pageid = json.optLong("pageid");
					if(!json.isNull("pagename"))
						pagename = json.getString("pagename");
					if(!json.isNull("screen_width"))
						screen_width = Integer.valueOf(json.getString("screen_width"));
					if(!json.isNull("screen_height"))
						screen_height = Integer.valueOf(json.getString("screen_height"));
					int direction = Integer.valueOf(json.getString("direction"));
					mPageScale = (float) json.optDouble("scale", 1.0);
					// Unlike the pdfpage branch, this one calls handlerRecordWhiteboard first and
					// then sets the page fields and installs an assistant once more.
					handlerRecordWhiteboard(pagename, direction, 
							screen_width, screen_height,pageid);
					mNewPageName = pagename;
					mIsWhiteboard = true;
					mPageWidth = screen_width;
					mPageHeight = screen_height;
					MyAssistent assistent = new MyAssistent();
					mSwitcher.setAssistant(assistent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void stop(){
		// Acts only while a track is marked as playing; stopping the timer keeps further events
		// from being applied.
		if(mIsTrackPlaying){
			player.stop();
			stopPlayingSyncTimer();
			mIsTrackPlaying = false;
			if(mPlayerBtn != null)
				mPlayerBtn.setImageResource(android.R.drawable.ic_media_play);
		}
	}
	
	public void pause(){
		// The timer is stopped so events no longer advance. mIsTrackPlaying stays true, so
		// getPlayerStatus reports STATUS_PAUSE.
		if(player.isPlaying()){
			player.pause();
			stopPlayingSyncTimer();
			if(mPlayerBtn != null)
				mPlayerBtn.setImageResource(android.R.drawable.ic_media_play);
		}
		Utils.outLog("Playback", "pause =" + player.isPlaying());
	}
	
	public void resume(){
		// The timer restarts for the current track name and mCurrentRecordIndex is kept, so events
		// go on from the last one applied.
		if(! player.isPlaying()){
			player.start();

			if(mRecordTracks!= null && mRecordTracks.size()>0){
				startPlayingSyncTimer(mCurrentTrackName);
			}
			if(mPlayerBtn != null)
				mPlayerBtn.setImageResource(android.R.drawable.ic_media_pause);
		}
	}
	
	public void setPlayButton(	ImageView v){
		mPlayerBtn  =v;
	}
	
	public int getPlayerStatus(){		
		// For example: flag false gives 0 whatever the player does, flag true with the player
		// running gives 1, and flag true with the player paused gives 2.
		return   !mIsTrackPlaying ? STATUS_STOP :
					(player.isPlaying() ? STATUS_PLAY : STATUS_PAUSE);	
	}

	public void setProgressBar(	ProgressBar v){
		mPgrBar = v;		
	}
	
	// ----------------------------------------------------------------------------------------------	
	//
	// private methods
	//
	// ----------------------------------------------------------------------------------------------
	
	private void setResouse(SlideSwitcher switcher, 	String path,
			ArrayList<RecordTrackItem> recordTracks,  
			ArrayList<RecordItem> records){

		mRecordFolderPath = path;
		mSwitcher = switcher;
		mRecordTracks = recordTracks;
		mRecords = records; 
		
		// The trailing separator lets later code build file paths by concatenation; without it
		// "dir" plus "a.amr" would become "dira.amr".
		if(!mRecordFolderPath.endsWith(File.separator)){
			mRecordFolderPath += File.separator;
		}

	}
	
	/**
	 * Returns true only when this track was prepared and started. If the file is missing it moves
	 * on to the next id by recursion and returns false even if a later track starts. An id outside
	 * the list returns false, which ends the recursion after the last track.
	 */
	private boolean playTrack(int trackId) {
		
		if(mRecordTracks.size() <=0){

			return false;
		}
		
		if(trackId >= mRecordTracks.size() || trackId < 0){

			return false;
		}

		mCurrentTrackId = trackId;
		
		// The previous player is released before a new one is built, so only one MediaPlayer
		// exists at a time.
		if(player  != null){			
			player.release();
			player  = null;
		}

		mCurrentTrackName  = mRecordTracks.get(mCurrentTrackId).mTitle;
		String recordFilePath = mRecordFolderPath + mCurrentTrackName;
		File _f =new File(recordFilePath);
		boolean prepared = false;

		if (!_f.exists()){

			playTrack(mCurrentTrackId  +1);
			return false;
		}
		
		Uri myUri = Uri.parse(recordFilePath);
		player = new MediaPlayer();		
		player.reset();			
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		try {
			player.setDataSource(mContext, myUri);
			player.prepare();
			
			int nDur = player.getDuration();
			prepared = true;
			
			// The stored duration is replaced by the real one, and the progress bar maximum is
			// computed again over all tracks.
			if(mRecordTracks.get(mCurrentTrackId).mDuration != nDur){

				mRecordTracks.get(mCurrentTrackId).mDuration  =(int) (nDur );
				setPlayerMax();
			}
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// After a failed prepare, nothing is started and no listeners are attached.
		if(!prepared){
			mIsTrackPlaying = false;
			return false;
		}
		
		player.start();
		
		if(mRecordTracks!= null && mRecordTracks.size()>0){
			startPlayingSyncTimer(mCurrentTrackName);
		}
		
		mIsTrackPlaying = true;	
		if(mPlayerBtn != null)
			mPlayerBtn.setImageResource(android.R.drawable.ic_media_pause);
		
		// Broadcasts an intent with a fixed action and then either starts the next track or, after
		// the last one, reports completion. The timer is not stopped here, but getRecordIndex
		// returns -1 while the player is not playing, so no events are applied.
		final OnCompletionListener completionListener = new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mIsTrackPlaying = false;	
				player.reset();
				Intent intent = new Intent("cn.com.karl.completion"); 
				mContext.sendBroadcast(intent);
				if(mCurrentTrackId < mRecordTracks.size()-1){
				
					mCurrentTrackId = mCurrentTrackId +1;
					playTrack(mCurrentTrackId);						
				}else{
					playbackCompletion();
				}
			}
		};
		player.setOnCompletionListener(completionListener);

		// On a playback error the same track is rebuilt and restarted from its beginning. Only the
		// completion listener set above is attached to the new player.
		player.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {		

				if(player  != null){			
					player.release();
					player  = null;
				}
				
				String recordFilePath = mRecordFolderPath +
						mRecordTracks.get(mCurrentTrackId).mTitle;
				Uri myUri = Uri.parse(recordFilePath);
				player = new MediaPlayer();		
				player.reset();			
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);		
				try {
					player.setDataSource(mContext, myUri);
					player.prepare();
			
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}				
				player.setOnCompletionListener(completionListener);
				player.start();
				mIsTrackPlaying = true;	
				return false;
			}
		});
		return true;
	}
	
	
	/**
	 * Called only after the last track finishes; passes the folder path, including its trailing
	 * separator, to the listener.
	 */
	private void playbackCompletion(){

		mIsTrackPlaying = false;	
		if(mOnCompletionListener !=null){
			
			mOnCompletionListener.onCompletion(this, mRecordFolderPath);
		}		
	}
	
	/**
	 * Counts the page images in the folder: names ending in ".jpg" that contain "pdf_page_",
	 * ignoring case, so "PDF_Page_3.JPG" counts. If the folder is missing, mPages keeps its
	 * earlier value.
	 */
	private void setupSwitcher(){

		File dirFolder  = new File(mRecordFolderPath);
		File[] pdfFiles = null;
		if(dirFolder.exists()){			
			pdfFiles = dirFolder.listFiles(new FileFilter(){
				@Override
				public boolean accept(File pathname) {
					return pathname.getName().toLowerCase().endsWith(".jpg")
							&& pathname.getName().toLowerCase().contains("pdf_page_");
				}				
			});
		}		
		if(pdfFiles != null){
			mPages = pdfFiles.length;
		}		
	}
	
	
	/**
	 * Runs on the handler's thread. It parses one recorded event and dispatches on its sortid. An
	 * index at or past the end of the list is ignored. On a JSON error the error is printed and
	 * mLastJson is not updated, because that assignment is inside the try.
	 */
	private void actionRecordItemByIndex(final int nIndex){

		if(mRecords != null && nIndex < mRecords.size()){		
			RecordItem recordItem = mRecords.get(nIndex);			
			try {
				JSONObject json = new JSONObject(recordItem.mJSONString);
				String sortid = json.getString("sortid");
				
				if(sortid.equals("pdfpage")) {
					String pagename = json.getString("pagename");
					int screen_width = 0;
					int screen_height =0;
					// direction 0 rebuilds the current view through a new assistant, 2 moves to
					// the next view, and any other value moves to the previous one.
					int direction = Integer.valueOf(json.getString("direction"));
					long pageid = json.optLong("pageid");
					if(!json.isNull("screen_width"))
						screen_width = Integer.valueOf(json.getString("screen_width"));
					if(!json.isNull("screen_height"))
						screen_height = Integer.valueOf(json.getString("screen_height"));
					mPageScale = (float) json.optDouble("scale", 1.0);
					handlerRecordPdfPage(pagename, direction, 
							screen_width, screen_height,pageid);
					
				}else if(sortid.equals("whiteboard")) {
					String pagename = null;
					int screen_width = 0;
					int screen_height =0;
					long pageid = json.optLong("pageid");
					if(!json.isNull("pagename"))
						pagename = json.getString("pagename");
					if(!json.isNull("screen_width"))
						screen_width = Integer.valueOf(json.getString("screen_width"));
					if(!json.isNull("screen_height"))
						screen_height = Integer.valueOf(json.getString("screen_height"));
					int direction = Integer.valueOf(json.getString("direction"));
					mPageScale = (float) json.optDouble("scale", 1.0);
					handlerRecordWhiteboard(pagename, direction, 
							screen_width, screen_height,pageid);
					
				}else if(sortid.equals("handscale")) {
					// Only the first touch point is used as the zoom centre.
					float scale = Float.valueOf(json.getString("handscale"));
					JSONArray scalepoint = json.getJSONArray("scalepoint");
					//Todo Multi-touch support
					float x = Float.valueOf(scalepoint.getJSONObject(0).getString("relativex"));
					float y = Float.valueOf(scalepoint.getJSONObject(0).getString("relativey"));
					zoomPage(scale, x, y);					
					
				}else if(sortid.equals("startpen")) {					
					mPathIndex =Integer.valueOf( json.getString("penindex"));
					mPenWidth = Float.valueOf(json.getString("penwidth"));		
					long color = Long.valueOf(json.getString("pencolor"));
					// stored as RGBA, converted to ARGB
					int alpha = (int) (0xFF & color);
					int rgb = (int) ((color >> 8) & 0xFFFFFFL);
					// For example, RGBA 0xFF0000FF gives alpha 0xFF and rgb 0xFF0000, so mPenColor
					// becomes 0xFFFF0000.
					mPenColor = (alpha << 24) | rgb ;
				}	
				else if(sortid.equals("endpen")) {
					// Width and index are reset before the closing point is drawn, so that point
					// is sent with width 2 and index -1. It is drawn only when the previous event
					// was freepen, and it reuses that event's coordinates with action 1.
					mPenWidth = 2.0f;
					mPathIndex = -1;
					if(mLastJson.getString("sortid").equals("freepen")){
						JSONArray freepen = mLastJson.getJSONArray("freepen");
						int mode = 1;
						float x = Float.valueOf(freepen.getJSONObject(0)
								.getString("relativex"));
						float y = Float.valueOf(freepen.getJSONObject(0)
								.getString("relativey"));
						// A white pen is sent with command 4 and any other colour with command 2;
						// freepen uses the same split.
						if(mPenColor ==  Color.WHITE){
							drawPaintView(
									4, 
									mode, 
									x, 
									y,
									mPenColor,
									(int) mPenWidth,
									mPathIndex);
						}else{
							drawPaintView(
									2, 
									mode, 
									x, 
									y,
									mPenColor,
									(int) mPenWidth,
									mPathIndex);
						}
					}
				} else if(sortid.equals("freepen")) {
					//Todo Mult-touch support
					if(mPenWidth > 0){
						JSONArray freepen = json.getJSONArray("freepen");
						float x = Float.valueOf(freepen.getJSONObject(0)
								.getString("relativex"));
						float y = Float.valueOf(freepen.getJSONObject(0)
								.getString("relativey"));
						// Within one stroke the actions run 0 for the first point after startpen,
						// 2 for the points that follow, and 1 from endpen.
						int mode = 2;
						if(mLastJson.getString("sortid").equals("startpen")){
							mode = 0;
						}
						if(mPenColor == Color.WHITE){
							drawPaintView(
									4, 
									mode, 
									x, 
									y,
									mPenColor,
									(int) mPenWidth,
									mPathIndex);
						}else{
							drawPaintView(
									2, 
									mode, 
									x, 
									y,
									mPenColor,
									(int) mPenWidth,
									mPathIndex);							
						}
					}
					
				}else if(sortid.equals("penshow")) {
					// Shows or hides the path with this index on the current view; only the value
					// "yes" shows it.
					int penindex = Integer.valueOf(json.getString("penindex"));
					String show = json.getString("penshow");
					TouchView tv = getCurrentTouchView();
					tv.setPathShow("0",penindex, show.equals("yes"));

				}else if(sortid.equals("laser")) {
					
					handlerLaster(json);					
				}else if(sortid.equals("penclear")) {
					
					clearView();
				}
				mLastJson = json;								
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The current view's paths are saved before the switch, and the page name and id are recorded
	 * against whatever view is current afterwards. Swapping the two calls would save the new
	 * page's paths under the old page.
	 */
	private void handlerRecordPdfPage(String pageName, 
			 int direction, int pageWidth, int pageHeight, long pageid ) {
		mIsWhiteboard = false;
		mNewPageName = pageName;
		mPageWidth = pageWidth;
		mPageHeight = pageHeight;
		WBPathBuffer.instance().saveRecordPath(getCurrentTouchView());
		
		Utils.outLog("Playback", "handlerRecordPdfPage <<<<<<" + pageName);
		if(direction == 0){
			MyAssistent assistent = new MyAssistent();
			mSwitcher.setAssistant(assistent);
		}else if(direction == 2){

			mSwitcher.switchToNext(null);
		}else{

			mSwitcher.switchToPrevious(null);
		}
		WBPathBuffer.instance().record(pageName, getCurrentTouchView(), (int)pageid);

		
	}
	
	/**
	 * Same steps as handlerRecordPdfPage, but the whiteboard flag is set, so getView uses the
	 * whiteboard background and blank sizing.
	 */
	private void handlerRecordWhiteboard( String pageName,
			 int direction, int pageWidth, int pageHeight, long pageid) {
		mNewPageName = pageName;
		mIsWhiteboard = true;
		mPageWidth = pageWidth;
		mPageHeight = pageHeight;
		WBPathBuffer.instance().saveRecordPath(getCurrentTouchView());

		Utils.outLog("Playback", "handlerRecordWhiteboard >>>>>>" + pageName);
		if(direction == 0){
			MyAssistent assistent = new MyAssistent();
			mSwitcher.setAssistant(assistent);
		}else if(direction == 2){

			mSwitcher.switchToNext(null);
		}else{

			mSwitcher.switchToPrevious(null);
		}
		WBPathBuffer.instance().record(pageName, getCurrentTouchView(), (int)pageid);

	}
	
	/**
	 * The zoom runs on the handler's thread. mContext must be an Activity because of the cast. The
	 * runnable posts itself again until the view reports that inflation has finished, then zooms
	 * and pans.
	 */
	private void zoomPage(final float scale, final float x, final float y) {
		Utils.outLog("Playback zoomPage", "scale = " + scale+" x=" + x + " y="+y);
		final TouchView tv = getCurrentTouchView();

		if(mLastScale != scale)			{
			mLastScale =  scale;
		} 
		mHandler.post( new Runnable(){ 
		        public void run() { 
		        	if(! ((Activity)mContext).isFinishing() ){
		        		if(!tv.ismFinishInflate()){
		        			mHandler.postAtTime( this, 10 );
		        		}else{
		        			tv.zoomTo(mLastScale );

			                initScale(tv, x, y);				
		        		}
		        	}
		        }
		}); 
	}


	/**
	 * Pans the view so the recorded point sits at its centre. For example, a view of 800x600 with
	 * ratio 2 and point (100,50) gives a target of (200,200); if the bitmap rect starts at (0,0),
	 * this calls panBy(200,200).
	 */
	private void initScale(final TouchView tv ,final float x, final float y ){
		
		RectF rt =tv.getCurrentBitmapRect();
    	float origin_disp_ratio = tv.getBitmapOriginScale();
		float rscX =  tv.getWidth()/2  -  x  * origin_disp_ratio;	  
		float rscY =  tv.getHeight()/2  - y *origin_disp_ratio;
		
		float moveX = rscX - rt.left;
		float moveY = rscY - rt.top;

		Utils.outLog("Playback origin_disp_ratio", "origin_disp_ratio="+origin_disp_ratio );
		Utils.outLog("Playback dist ", "left=" + rscX + " top="+rscY);
	
		tv.panBy(moveX, moveY);	
	}
	

	
	/**
	 * Builds one WBPathInfo with ip "0" and screen size 0 and passes it to the current view, if
	 * there is one. Coordinates are cast to short and the width to byte.
	 */
	private void drawPaintView( int command, int mode, 
			float x, float y, int color, int penWidth ,int index ){
		
		WBPathInfo path = new WBPathInfo();
		
		path.mode = (byte)command;
		path.x = (short)x;
		path.y = (short)y;
		path.scale = mPageScale;
		path.mScreenWidth = 0;
		path.mScreenHeight = 0;
		path.color = color;
		path.ip = "0";
		path.action = (byte)mode;
		path.width = (byte)penWidth;
		TouchView tv = getCurrentTouchView();
		if(tv != null){
			tv.userTouchEvent(path, index);
		}
	}

	/**
	 * Sends mode 8 with index -1 to the view. On a whiteboard it also removes the image bitmap and
	 * recycles it.
	 */
	private void clearView( ) {
		Utils.outLog("Playback", "****************clearView IsWhiteboard="+mIsWhiteboard);
		WBPathInfo path = new WBPathInfo();		
		path.mode = 8;
		path.ip = "0";
		
		TouchView tv = getCurrentTouchView();
		if(tv != null){
			tv.userTouchEvent(path, -1);
			if(mIsWhiteboard){
				Bitmap oldBmp = tv.getImageBitmap();
				tv.setImageBitmap(null, 1.0f);
				
				if (oldBmp != null && ! oldBmp.isRecycled()) {
					oldBmp.recycle();
				}
			}
		}
	}
	
	/**
	 * A laser point is sent as command 5, with action 0 when "show" is "yes" and 1 otherwise;
	 * colour and width are 0.
	 */
	private void handlerLaster(JSONObject json){
		try {
			JSONArray laser = json.getJSONArray("laser");
			float x = Float.valueOf(laser.getJSONObject(0).getString("relativex"));
			float y = Float.valueOf(laser.getJSONObject(0) .getString("relativey"));
			
			if(json.getString("show").equals("yes")){
				drawPaintView(5, 0, x, y,0,0,-1);
			}else{
				drawPaintView(5, 1, x, y,0,0,-1);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}
	
	
	/**
	 * Expects the switcher's current view to be a RelativeLayout. Returns its first child when
	 * that child is a TouchView and null otherwise.
	 */
	private TouchView getCurrentTouchView(){
		
        View view = ((RelativeLayout) mSwitcher.getCurrentView()).getChildAt(0);
        if(view != null && view instanceof TouchView){
        	view = (TouchView)view;
        }else{
        	view = null;
        }

		return ( TouchView)view;
	}
	 
	/**
	 * Supplies page views to the switcher, built from the page fields that the event handlers set
	 * just before.
	 */
	private class MyAssistent extends BaseAssistent {

		@Override
		public View getView(int nIndex,  View convertView ) {

        	Utils.outLog("Playback", "getView IsWhiteboard="+mIsWhiteboard);
    		// convertView is reused when given, otherwise a new TouchView is created.
    		TouchView tv = (TouchView)convertView;
			if(tv == null){

				tv = new TouchView(mContext);
			}
	        Bitmap oldBmp = tv.getImageBitmap();

			Bitmap bmp = null;
			float ratio = 1.0f;
			if(mNewPageName !=null){
				String strPDFPage = mRecordFolderPath + mNewPageName;
				bmp		 = Utils.loadBitmap(strPDFPage, mScreenWidth, 0, 0);
				if(bmp != null){					
					BitmapFactory.Options option = Utils.loadBitmapOptions(strPDFPage);
					if(option != null && option.outWidth >0){
						// ratio is the loaded width divided by the file's own width; for example,
						// 720 loaded from 1440 gives 0.5.
						ratio = (float) bmp.getWidth() / option.outWidth;
					}
				}
				mNewPageName = null;
			}
			Utils.outLog("Playback", "getView touchview bmp="+mNewPageName+" "+bmp);

			if(mIsWhiteboard){
				tv.setBackgroundResource(R.drawable.telvizo_whiteboard_bg);
			}else{
				tv.setBackgroundColor(Color.TRANSPARENT);
			}
			tv.setImageBitmap(bmp, ratio);
			if(bmp!= null){
				tv.setImageBitmap(bmp, ratio);
			}else if(mIsWhiteboard){
				int w = mPageWidth;
				int h = mPageHeight;
				// Size falls back from the recorded page size to the switcher's size and then to
				// the screen size.
				if(w <= 0) w = mSwitcher.getWidth();
				if(w <= 0) w = mScreenWidth;
				if(h <= 0) h = mSwitcher.getHeight();
				if(h <= 0) h = mScreenHeight;

				tv.setImageBitmapWidthAndHeight(w, h);		
			}
        	// The old bitmap is recycled only after the new one is set on the view.
        	if (oldBmp != null && ! oldBmp.isRecycled()) {
    			oldBmp.recycle();
        	}       		
			return tv;
		}

		@Override
		public int getCount() {
			
			Utils.outLog("Playback MyAssistent", "getCount="+mPages);
			return -1;
		}

		@Override
		public Object getItem(int nIndex) {
			return null;
		}

	 }
	
	/**
	 * Only one timer exists at a time, because the earlier one is cancelled first. The task's
	 * first run is immediate and then repeats every 40 ms.
	 */
	private void startPlayingSyncTimer(String strTrackName){
		
		stopPlayingSyncTimer();
		mPlayingTimer  = new Timer();
		
		mPlayingTimer.scheduleAtFixedRate( 
				new PlayingSyncTimerTask(strTrackName, mPlayingTimer), 0, 40);
	}
	
	private void stopPlayingSyncTimer(){
		if(mPlayingTimer != null){

			mPlayingTimer.cancel();
			mPlayingTimer = null;
		}
	}
	
	
	/**
	 * Keeps its own timer so it can cancel itself on reaching an event that belongs to another
	 * track.
	 */
	private class PlayingSyncTimerTask extends TimerTask {
		
		String mTrackName = null;
		Timer mTimer = null;
		
		public PlayingSyncTimerTask(String strTrackName, Timer timer){
			mTrackName = strTrackName;
			mTimer = timer;
		}

		@Override
		public void run() {
			
			int nIndex= getRecordIndex(mTrackName);			
			
			// Applies every event already due, in order. The loop ends when getRecordIndex returns
			// -1 or the current index, which is never greater than mCurrentRecordIndex.
			while((mRecords != null) && (nIndex > mCurrentRecordIndex)){
				
				RecordItem recordItem  = mRecords.get(nIndex);
				if(recordItem.mTrackName == null || !recordItem.mTrackName.equals(mTrackName)){
					
					if(mTimer != null){
						mTimer.cancel();
						mTimer = null;
						
						if(mTimer == mPlayingTimer){
							mPlayingTimer = null;
						}
					}
					break;
				}
				
				// The index moves forward on the timer thread before the action runs on the
				// handler thread, so the next lookup cannot return the same event again.
				mCurrentRecordIndex = nIndex;
				
				final int actionIndex = nIndex;	

				mHandler.post(new Runnable(){
					public void run(){
						actionRecordItemByIndex( actionIndex );
					}
				});

				nIndex= getRecordIndex(mTrackName);
			}			
		}
	}
	
	
	/**
	 * Returns the next index if that event's start time is before the playback position, the
	 * current index if it is not yet due, and -1 if the player is missing or stopped, the list has
	 * ended, or the event belongs to another track. For example, with index 4 and position 12000
	 * ms, a start of 11800 gives 5 and a start of 12500 gives 4. It also updates the progress bar
	 * as a side effect.
	 */
	private int getRecordIndex( String strTrackName ){
		
		int nIndex = mCurrentRecordIndex+1;
		
		MediaPlayer mp = player;
		int CurrentTime = 0;
		int CountTime = 0;
		try {
			if(mp == null || !mp.isPlaying()){
				return -1;
			}
			
			CurrentTime = mp.getCurrentPosition();
			CountTime = mp.getDuration();
		} catch (IllegalStateException e) {
			return -1;
		}
		
		// Progress is updated only while the position is below the duration.
		if(CurrentTime < CountTime){
			setPlayerCurrentPosition(CurrentTime);
		}
		
		if(mRecords == null || nIndex >= mRecords.size()){
			return -1;
		}
		
		RecordItem recordItem = mRecords.get( nIndex );
		
		if(recordItem.mTrackName == null || !recordItem.mTrackName.equals(strTrackName)){

			return -1;
		}
		else{			
			return recordItem.mStartTime >= CurrentTime ? 
					mCurrentRecordIndex : nIndex;
		}
	}
	
	/**
	 * The bar's maximum is the sum of all track durations; for example, tracks of 30000 and 45000
	 * ms give 75000.
	 */
	private void setPlayerMax(){
		if(mPgrBar != null){
			int max = 0;
			for(int i=0; i < mRecordTracks.size(); i++){
				max += mRecordTracks.get(i).mDuration;
			}
			mPgrBar.setMax(max);
		}	
	}
	
	/**
	 * Progress is the position within the current track plus the durations of all earlier tracks;
	 * for example, 5000 ms into track 1 after a 30000 ms track 0 gives 35000.
	 */
	private void setPlayerCurrentPosition(int duration){
		if(mPgrBar != null){
			int current = duration;
			for(int i=0; i < mRecordTracks.size(); i++){
				if(i >= mCurrentTrackId){
					break;
				}
				current += mRecordTracks.get(i).mDuration;
			}
			mPgrBar.setProgress(  current);
		}	
	}
	
    /**
     * Replaces the path as given, without the trailing separator that setResouse adds.
     */
    public void setmRecordFolderPath(String mRecordFolderPath) {
        this.mRecordFolderPath = mRecordFolderPath;
    }
   

	/**
	 * Called after the final track finishes, with the folder that was played.
	 */
	public interface OnPlaybackCompletionListener{
		
		public void onCompletion(Playback sender, String strPath);
	}
}
