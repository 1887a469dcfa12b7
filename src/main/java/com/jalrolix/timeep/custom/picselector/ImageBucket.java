/*
 * Holds one album's name, its list of image items and a count field.
 */
package com.jalrolix.timeep.custom.picselector;

import java.util.List;

/**
 * 封装一个相册的小图片的list和相册的名称
 * 
 * 
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
