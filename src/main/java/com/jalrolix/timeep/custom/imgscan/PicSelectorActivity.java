/*
 * Lists the device's pictures grouped by folder in a grid; each cell shows the folder name, its
 * count and a thumbnail of its newest picture. scanImages() fills buckets once in onCreate, before
 * the adapter is set, so the grid reads a fixed list. A tap sends that folder's paths to
 * PickPictureActivity under "data" and waits for it with request code PICK. An OK result from
 * there is passed back to this screen's caller as it came, and this screen closes.
 */
package com.jalrolix.timeep.custom.imgscan;

import android.app.Activity;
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
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.pickimage.NativeImageLoader;
import com.jalrolix.timeep.custom.pickimage.PickPictureActivity;
import com.jalrolix.timeep.custom.picselector.ImageBucket;
import com.jalrolix.timeep.custom.picselector.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-picture picker (SendEBolgActivity, started for result): the device's pictures grouped by
 * folder; a tapped folder opens PickPictureActivity with its paths, and the paths picked there come
 * back to the caller unchanged (String array "imgs", RESULT_OK).
 */
public class PicSelectorActivity extends Activity {
	/**
	 * Request code that onActivityResult matches, so only the picker's answer closes this screen.
	 */
	private static final int PICK = 1;
	/**
	 * Folders in the order they first appear in the newest-first scan, so the folder holding the
	 * newest picture comes first.
	 */
	private final List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_selector);
		gridView = (GridView) findViewById(R.id.gv_picture);
		scanImages();
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return buckets.size();
			}

			@Override
			public Object getItem(int position) {
				return buckets.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.item_pick_picture_catalog, parent, false);
				}
				ImageBucket bucket = buckets.get(position);
				((TextView) convertView.findViewById(R.id.group_title)).setText(bucket.bucketName);
				((TextView) convertView.findViewById(R.id.group_count)).setText(String.valueOf(bucket.count));
				ImageView image = (ImageView) convertView.findViewById(R.id.group_image);
				// A bucket is only created while adding an item, so get(0) always exists. Because
				// the scan sorts by DATE_ADDED descending, it is the folder's newest picture.
				String path = bucket.imageList.get(0).imagePath;
				// The tag lets the callback find the cell still showing this path. A recycled cell
				// gets a new tag, so a late thumbnail for its old path finds no view.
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
				// loadNativeImage gives the cached thumbnail or null. Null clears a recycled
				// cell's old picture until the callback sets the decoded one.
				image.setImageBitmap(bitmap);
				return convertView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The folder's paths in scan order, newest first.
				ArrayList<String> paths = new ArrayList<String>();
				for (ImageItem item : buckets.get(position).imageList) {
					paths.add(item.imagePath);
				}
				Intent intent = new Intent(PicSelectorActivity.this, PickPictureActivity.class);
				intent.putStringArrayListExtra("data", paths);
				startActivityForResult(intent, PICK);
			}
		});
	}

	/** Groups the device's pictures (newest first) by the folder that holds them. */
	private void scanImages() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves buckets empty and the grid blank.
		if (cursor == null) {
			return;
		}
		// Insertion order keeps the first-seen folder order. The key is BUCKET_DISPLAY_NAME, so
		// pictures whose folders share a display name land in one bucket.
		Map<String, ImageBucket> byName = new LinkedHashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			// Column indexes follow the projection: 0 is DATA, the file path, and 1 is the
			// folder's display name.
			item.imagePath = cursor.getString(0);
			String name = cursor.getString(1);
			ImageBucket bucket = byName.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				byName.put(name, bucket);
			}
			bucket.imageList.add(item);
			// count is kept equal to the list size after every add, so it is right when the scan
			// ends.
			bucket.count = bucket.imageList.size();
		}
		cursor.close();
		buckets.addAll(byName.values());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves this screen open, so another folder can be chosen.
		if (requestCode == PICK && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
