/*
 * Shows one student's details, taken from the launching Intent's "stuinfo" extra, and loads the
 * head picture in the background. onCreate calls findViews, initApp and BindListener in that
 * order, because the later two use the views the first one looks up. ImageDownloadTask gets the
 * URL and the target view as execute parameters. It opens and decodes the image stream off the
 * main thread and sets the bitmap on the view in onPostExecute.
 */
package com.jalrolix.timeep.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.bean.StudentInfo;

import java.io.InputStream;
import java.net.URL;

public class RosterDetailedActivity extends BaseActivity
{
	private Button back;
	private TextView title;
	private ImageView icon;
	private TextView name;
	private TextView sex;
	private TextView grade;
	private TextView info;
	
	private StudentInfo stuInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jwzx_rosterdetailed);
		findViews();
		initApp();
		BindListener();
	}
	
	public void findViews()
	{
		back=(Button)findViewById(R.id.back);
		title=(TextView)findViewById(R.id.top_title);
		icon=(ImageView)findViewById(R.id.icon);
		name=(TextView)findViewById(R.id.name);
		sex=(TextView)findViewById(R.id.sex);
		grade=(TextView)findViewById(R.id.grade);
		info=(TextView)findViewById(R.id.info);
	}

	public void initApp()
	{
		title.setText("学生信息");
		
		//获取学生信息
		stuInfo=(StudentInfo)getIntent().getSerializableExtra("stuinfo");
		
		// Every field except the name is trimmed, so those getters must return non-null strings or
		// initApp throws.
		String picUrl=stuInfo.getHeadPicture().trim();
		String nameStr=stuInfo.getTrueName();
		String className=stuInfo.getClassName().trim();
		String sexStr=stuInfo.getSex().trim();
		String infoStr=stuInfo.getPersonalProfile().trim();
		
		name.setText(nameStr);//设置学生姓名
		sex.setText(sexStr);//设置性别
		grade.setText(className);//设置班级
		// The two full-width spaces indent the first line of the profile text.
		info.setText("　　"+infoStr);//设置简介
		
		setViewImage(icon, picUrl);
	}

	public void BindListener()
	{
		//返回
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	public void setViewImage(ImageView v, String url)
	{
		// The URL goes first and the view second, because doInBackground reads them by those
		// positions.
		new ImageDownloadTask().execute(url,v);
	}
	
	private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap>
	{
		private ImageView imageView = null;
		
		@Override
		protected Bitmap doInBackground(Object... params)
		{   
			Bitmap bmp = null;
			InputStream is = null;
			// The view is stored in a field so that onPostExecute, which only receives the bitmap,
			// can reach it.
			imageView = (ImageView)params[1];
			try
			{
				is = new URL((String)params[0]).openStream();
				// decodeStream returns null when the data cannot be decoded, and any exception is
				// only logged, so bmp can stay null.
				bmp = BitmapFactory.decodeStream(is);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The stream is closed whether decoding succeeded or failed, and a failure to
				// close is only logged.
				if (is != null)
				{
					try
					{
						is.close();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			return bmp;
		}
		
		@Override
		protected void onPostExecute(Bitmap result){
			// This runs on the UI thread, and a null bitmap from a failed download is passed on as
			// it is.
			imageView.setImageBitmap(result);
		}
    }
}
