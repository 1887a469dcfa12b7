/*
 * A serializable record of one gallery image: its id, thumbnail path, full image path and selected
 * flag.
 */
package com.jalrolix.timeep.custom.picselector;

import java.io.Serializable;

/**
 *  封装从系统相册获取到的数据
 * 
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
	
}
