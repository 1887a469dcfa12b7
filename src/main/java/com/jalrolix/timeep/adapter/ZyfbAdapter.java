/*
 * Shows RealClassRes items as list rows and downloads a file behind a progress dialog. getView
 * inflates zyfb_item only when no row is recycled, and keeps that row's children in a ViewHolder.
 * It then sets the title, the getTimeebuser text, the formatted size, the date and an icon chosen
 * by file type. showProgress runs an AsyncTask that POSTs to the URL, streams the body into a file
 * under WebConfig.SD_RES and shows the bytes read on a ProgressDialog. The UI thread resets,
 * cancels and reports through isStop and DownLoadStatus, and the background loop may mark an error
 * in DownLoadStatus.
 */
package com.jalrolix.timeep.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.RealClassRes;
import com.jalrolix.timeep.utils.BitmapUtils;
import com.jalrolix.timeep.utils.FileUtil;
import com.jalrolix.timeep.utils.WebConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ZyfbAdapter extends BaseAdapter {
    public LayoutInflater mInflater;
    public List<RealClassRes> list;
    public Context context;
    /**
     * Set back to 1 when each download starts, then to 0 or 3 as needed. It is shared by every
     * download this adapter starts.
     */
    public int DownLoadStatus=1;//0为下载出错 1为下载完成  3为取消下载
    /**
     * While true, the read loop keeps writing. The dialog's cancel button sets it false, and
     * each new download sets it back to true.
     */
    public boolean isStop=true;  
	/**
	 * The download dialog and its toasts use this context, and rows and icons use context. A
	 * ProgressDialog needs a context that can show a window, such as an Activity.
	 */
	public Context contextP;
	public ZyfbAdapter(Context context,List<RealClassRes> list,Context contextP) {
		this.context=context;
		this.list = list;
		this.contextP=contextP;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int index) {
		return list.get(index);
	}
	@Override
	public long getItemId(int index) {
		return index;
	}
	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and given a holder. A recycled row brings its holder in the
		// tag, so every view below is set again to replace the old item's values.
		if(view ==null){
			view = mInflater.inflate(R.layout.zyfb_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.dx = (TextView) view.findViewById(R.id.dx);
			holder.scz = (TextView) view.findViewById(R.id.fbr);
			holder.sj = (TextView) view.findViewById(R.id.fbrq);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		 
		// Each getter below must return non-null, because trim is called on the result directly.
		RealClassRes res=list.get(index);
		String bt=res.getResName().trim();
		String scz=res.getTimeebuser().trim();
		double dx=res.getResSize();
        // The size is cast to long before formatting, which drops any fraction: 1536.7 becomes
        // 1536.
        String sizeText=FileUtil.getFileSize((long) dx);
		String sj=res.getUploadDate().trim();
		String filetype=res.getFileType().trim();
		res.getWebURL().trim();
		
		holder.title.setText(bt);
		holder.scz.setText(scz);
		holder.dx.setText(sizeText);
		holder.sj.setText(sj);
		
		// The match on the trimmed type is exact and case-sensitive: "doc" gets the word icon,
		// while "DOC" or "docx" fall through to the default icon.
		if(filetype.equals("doc")){
			Bitmap iconBitmap=BitmapUtils.readBitmap(context, R.drawable.word);
			holder.icon.setImageBitmap(iconBitmap);
		}else if(filetype.equals("ppt")){
			Bitmap iconBitmap=BitmapUtils.readBitmap(context, R.drawable.powerpoint);
			holder.icon.setImageBitmap(iconBitmap);
		}else if(filetype.equals("pdf")){
			Bitmap iconBitmap=BitmapUtils.readBitmap(context, R.drawable.pdf3);
			holder.icon.setImageBitmap(iconBitmap);
		}else if(filetype.equals("jpg")){
			Bitmap iconBitmap=BitmapUtils.readBitmap(context, R.drawable.jpg_jpeg);
			holder.icon.setImageBitmap(iconBitmap);
		}else{
			Bitmap iconBitmap=BitmapUtils.readBitmap(context, R.drawable.resource_hacker);
			holder.icon.setImageBitmap(iconBitmap);
		}
		return view;
	}
	
	/**
	 * 
	 * @param bt 标题文件,url 文件地址
	 */
	public void showProgress(final String bt,final String url){
		
		Log.i("aa", "下载url="+url);
		// Each call builds its own task and dialog. onPreExecute resets the adapter-wide isStop
		// and DownLoadStatus, so an earlier cancel or error does not carry over.
		AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>() {
			private ProgressDialog pb; // 进度条
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isStop=true;
				DownLoadStatus=1;
				pb = new ProgressDialog(contextP);
                pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 水平进度条
                pb.setTitle(bt+",正在下载中……"); 
				pb.setIndeterminate(false); // 设置是否模糊
				// The button only sets flags. The read loop sees them at its next chunk, and
				// onPostExecute reports the cancel from status 3.
				pb.setButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isStop=false;
						DownLoadStatus=3;
					}
				});
				pb.show();
			}
			@Override
			protected Void doInBackground(Void... arg0) {
				HttpClient client = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				try {
					// Any status other than 200 skips the body and marks the download as failed.
					HttpResponse hret = client.execute(httpPost);
					StatusLine sl = hret.getStatusLine();
					int redCode = sl.getStatusCode();
					if (redCode == 200) {
						HttpEntity he = hret.getEntity();
						InputStream is = he.getContent();
						// The content length becomes the bar's maximum while progress is counted
						// in bytes. A 2,000,000-byte body fills the bar after reads of 1,048,576
						// and 951,424 bytes.
						int max = (int) he.getContentLength();
						pb.setMax(max); // 为进度条设置最大进度
						if (is != null) { // 获取到了内容
							// The saved name is the URL text after the last slash, so a URL ending
							// in /res/a.pdf is written as a.pdf. An existing file with that name
							// is overwritten.
							File file = new File(WebConfig.SD_RES, url.substring(url.lastIndexOf("/") + 1, url.length()));
							FileOutputStream fos = null;
							try {
							fos = new FileOutputStream(file);
							byte buf[] = new byte[1024*1024]; // 一次最多读取1M
							int numread, haveRead = 0; // haveRead为读取到的数量
							while((numread = is.read(buf)) != -1){
								// Once the cancel button clears isStop, the partly written file is
								// deleted and the loop ends, leaving DownLoadStatus at 3.
								if(isStop){
									fos.write(buf, 0, numread);// 边读边写
									haveRead += numread;
									// 每读取一点数据，就更新一次进度条
									int progress = 100 / max * haveRead; // 计算进度
									// The running byte total, not a percentage, goes to
									// onProgressUpdate on the UI thread.
									publishProgress(haveRead);
								}else{
									file.delete();//删除已下载的文件
									break;
								}
							}
							fos.flush();
							} finally {
							if (fos != null) {
								fos.close();
								fos = null;
							}
							if (is != null) {
								is.close();
								is = null;
							}
							}
						} else {
							DownLoadStatus=0;
						}
					} else {
						Log.i("aa", "出错1");
						DownLoadStatus=0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					DownLoadStatus=0;
					Log.i("aa", "出错2");
				}
				return null;
			}
			
			/* (non-Javadoc)
			 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
			 */
			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				pb.setProgress(values[0]);
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Status 1 reports success, 0 an error and 3 a cancel; any other value shows no
				// toast.
				if(pb!=null)
				{
					pb.dismiss();
				}
				
				if(DownLoadStatus==1)
				{
					Toast.makeText(contextP, "下载完成", Toast.LENGTH_SHORT).show();
				}else if(DownLoadStatus==0)
				{
					Toast.makeText(contextP, "下载出错", Toast.LENGTH_SHORT).show();
				}
				else if(DownLoadStatus==3)
				{
					Toast.makeText(contextP, "已取消下载", Toast.LENGTH_SHORT).show();
				}
			}
		};
		task.execute();
	}
	
	
	private boolean isHaveSDCard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
	}
	
	
	/**
	 * Holds a row's child views so that findViewById runs only when the row is inflated.
	 */
	class ViewHolder{
		ImageView icon;
		TextView title,dx,scz,sj;
	}
	
}
