/*
 * Shows every picture in the device's media store in a grid, newest first, with thumbnails decoded
 * off the UI thread by NativeImageLoader. loadImages() fills images once in onCreate, before the
 * adapter is attached. A tap turns the row's media id into a content Uri, returns it with
 * RESULT_OK and closes the screen.
 */
package com.jalrolix.timeep.custom.picselector;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.pickimage.NativeImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own photo picker (CameraHandler.doPickPhotoFromCustom): the pictures on the device in
 * a grid, newest first; the tapped one goes back to the caller as the result's data Uri, as the
 * system gallery would return it.
 */
public class TestPicActivity extends Activity {
	/**
	 * One item per media-store row, in query order, holding its id and file path as strings.
	 */
	private final List<ImageItem> images = new ArrayList<ImageItem>();
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picselector_activity_image_grid);
		gridView = (GridView) findViewById(R.id.picselector_grid);
		loadImages();
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.picselector_item_image_grid, parent, false);
				}
				final ImageView image = (ImageView) convertView.findViewById(R.id.picselector_image);
				String path = images.get(position).imagePath;
				// The tag lets the callback find the cell still showing this path. A recycled cell
				// is retagged, so a late thumbnail for its previous path is dropped.
				image.setTag(path);
				Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(path, 120,
						new NativeImageLoader.NativeImageCallBack() {
							@Override
							public void onImageLoader(Bitmap bitmap, String path) {
								ImageView view = (ImageView) gridView.findViewWithTag(path);
								if (view != null && bitmap != null) {
									view.setImageBitmap(bitmap);
								}
							}
						});
				// Null while the thumbnail is being decoded, which clears the picture left in a
				// recycled cell.
				image.setImageBitmap(bitmap);
				return convertView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				Intent data = new Intent();
				// imageId came from _ID as a string and is parsed to append it. For example, id
				// "42" gives the images content Uri ending in /42.
				data.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						Long.parseLong(item.imageId)));
				// The result carries only the Uri; nothing else is put in the Intent.
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void loadImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the list, and so the grid, empty.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			// Column indexes follow the projection: 0 is _ID and 1 is DATA.
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			images.add(item);
		}
		cursor.close();
	}
}
