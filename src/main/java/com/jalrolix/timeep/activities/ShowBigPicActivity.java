/*
 * Shows one picture full screen and zoomable, loaded from the URL passed as the "picUrl" extra.
 * onCreate removes the title and status bar, then starts ImageDownloadTask with the URL, the image
 * view and the placeholder text. The download and decode run in the background. onPostExecute
 * shows either the bitmap, with a PhotoViewAttacher for zooming, or the nodata text when nothing
 * could be decoded.
 */
package com.jalrolix.timeep.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.bigpic.PhotoViewAttacher;

import java.io.InputStream;
import java.net.URL;

/**容器界面：R.layout.showbigpic
 * 实现图片放大缩小功能
 */
public class ShowBigPicActivity extends BaseActivity {
	private ImageView iv;
	private PhotoViewAttacher mAttacher;
	private String picUrl;
	private Bitmap bit ;
	private TextView nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题行和状态条
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.showbigpic);
		picUrl=getIntent().getStringExtra("picUrl");

		iv = (ImageView)findViewById(R.id.iv);
		nodata= (TextView) findViewById(R.id.nodata);
		setViewImage(iv, picUrl,nodata);
	}

    public void setViewImage(ImageView v, String url,TextView tv) {
    	 // doInBackground reads the arguments by position: URL string, then image view, then text
    	 // view.
    	 new ImageDownloadTask().execute(
     			url,
     	            		v,tv
               );
	}

    private class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
        private ImageView imageView = null;
        private TextView textView = null;
        protected Bitmap doInBackground(Object... params){
            Bitmap bmp = null;
            InputStream inputStream = null;
            imageView = (ImageView) params[1];
            textView = (TextView) params[2];
            try{
                URL url = new URL((String)params[0]);

                //打开输入流
                inputStream = url.openStream();
                // decodeStream returns null for data that is not an image, and any exception also
                // leaves bmp null, so both cases reach onPostExecute as null.
                bmp = BitmapFactory.decodeStream(inputStream);
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                // The stream is closed in finally, so it is released whether decoding succeeded or
                // failed.
                if(inputStream!=null){
                    try{
                        inputStream.close();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            return bmp;
        }

        /**
         * This runs on the UI thread. When result is null the placeholder is shown instead of
         * the image.
         */
        protected void onPostExecute(Bitmap result){
            if(result==null){
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.GONE);
        	imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(result);
            // The attacher is created only after the bitmap is set and is kept in mAttacher.
            mAttacher = new PhotoViewAttacher(imageView);
        }
    }
}
