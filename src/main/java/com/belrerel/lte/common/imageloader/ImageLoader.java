package com.belrerel.lte.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the placeholder at once and the downloaded picture when it arrives; pictures are cached
 * by URL, and a view reused for another URL in the meantime keeps the newer one.
 */
public class ImageLoader {
	/**
	 * Static, so every loader shares one cache and one pool; synchronized because workers put
	 * while the UI thread reads.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three downloads run at once; further requests wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Context context;
	private final int placeholderRes;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, int placeholderRes) {
		this.context = context;
		this.placeholderRes = placeholderRes;
	}

	public void displayImage(final String url, final ImageView imageView) {
		// Tagged first, so a later call on the same view makes earlier downloads skip it.
		imageView.setTag(url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(placeholderRes);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = HttpUtils.downloadBitmap(context, url);
				// Failures are not cached: the placeholder stays and the next display tries again.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
