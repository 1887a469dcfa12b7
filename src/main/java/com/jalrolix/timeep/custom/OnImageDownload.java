/*
 * Callback that receives a downloaded bitmap together with the URL it came from.
 */
package com.jalrolix.timeep.custom;

import android.graphics.Bitmap;

public interface OnImageDownload {

	public void onDownloadSucc(Bitmap bitmap,String imageUrl);
}
