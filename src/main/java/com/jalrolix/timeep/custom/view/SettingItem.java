/*
 * Settings row view that inflates its own layout into itself and keeps references to one image and
 * two text views. Callers fill the texts, or load an image through Picasso scaled to 70 by 70.
 * Each setter that touches the left text or the image also makes that view visible.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SettingItem extends RelativeLayout{
	ImageView itemImg = null;
	TextView itemTxt = null;
	TextView leftItemTxt = null;
	
	Context context = null;

	public SettingItem(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		this.context = context;
		LayoutInflater li=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		
		li.inflate(R.layout.settingitem, this);
		
		// In the layout editor preview the child views are not looked up, so all three fields stay
		// null there; the setters read them directly and are for use at runtime.
		if (! isInEditMode()) { 
			
			itemImg = (ImageView) findViewById(R.id.itemImg);
			itemTxt = (TextView) findViewById(R.id.itemTxt);
			leftItemTxt = (TextView) findViewById(R.id.leftItemTxt);
		} 
	}
	
	public void setItemTxt(CharSequence text) {
		itemTxt.setText(text);
	}
	
	public void setLeftItemTxt(CharSequence text) {
		leftItemTxt.setText(text);
		leftItemTxt.setVisibility(View.VISIBLE);
	}
	
	/**
	 * All four overloads run the same Picasso chain and differ only in the source type (Uri, File,
	 * resource id or String); visibility is switched on as soon as the load is queued, before the
	 * picture has arrived.
	 */
	public void setItemImg(Uri img) {
		Picasso.with(context).load(img).resize(70, 70).into(itemImg);
		itemImg.setVisibility(View.VISIBLE);
	}
	
	public void setItemImg(File img) {
		Picasso.with(context).load(img).resize(70, 70).into(itemImg);
		itemImg.setVisibility(View.VISIBLE);
	}
	
	public void setItemImg(int img) {
		Picasso.with(context).load(img).resize(70, 70).into(itemImg);
		itemImg.setVisibility(View.VISIBLE);
	}
	
	public void setItemImg(String img) {
		Picasso.with(context).load(img).resize(70, 70).into(itemImg);
		itemImg.setVisibility(View.VISIBLE);
	}
}
