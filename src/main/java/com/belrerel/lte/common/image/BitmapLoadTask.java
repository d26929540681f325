/*
 * Runs the subclass's decode on a background thread, then on the UI thread sizes the ImageView to
 * the options' width and shows the bitmap. A null result leaves the view untouched. A subclass
 * must set options before a bitmap arrives, because onPostExecute reads it.
 */
package com.belrerel.lte.common.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Decodes a picture off the UI thread and shows it in the ImageView scaled to options' width.
 */
public abstract class BitmapLoadTask extends AsyncTask<ImageOptions, Void, Bitmap> {
	protected ImageOptions options;
	private final ImageView imageView;

	public BitmapLoadTask(ImageView imageView) {
		this.imageView = imageView;
	}

	protected abstract Bitmap decodeBitmap(ImageOptions... params);

	@Override
	protected Bitmap doInBackground(ImageOptions... params) {
		return decodeBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = options.getWidth();
		// Integer math keeps the aspect ratio: width 300 on a 600x400 bitmap gives 300*400/600 =
		// 200.
		params.height = options.getWidth() * bitmap.getHeight() / bitmap.getWidth();
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
	}
}
