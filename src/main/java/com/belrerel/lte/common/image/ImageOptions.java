package com.belrerel.lte.common.image;

/**
 * Where a picture comes from and the width it is shown at.
 */
public class ImageOptions {
	/**
	 * Width BitmapLoadTask lays the picture out at; height follows from the picture.
	 */
	private int width;
	private String url;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
