/*
 * Supplies the bitmap for an info detail image view: decodeBitmap stores its first ImageOptions
 * argument in the inherited options field and downloads that URL using the application context.
 */
package com.belrerel.lte.business.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belrerel.lte.common.image.BitmapLoadTask;
import com.belrerel.lte.common.image.ImageOptions;
import com.belrerel.lte.common.imageloader.HttpUtils;

class InfoDetailImageTask extends BitmapLoadTask {
	
	InfoDetailImageTask(InfoDetailActivity outter,ImageView imageView){
		super(imageView);
		this.outter=outter;
	}
	
	private final InfoDetailActivity outter;
	
	@Override
	protected Bitmap decodeBitmap(ImageOptions... params) {
		// Only params[0] is used; a call with no options throws ArrayIndexOutOfBoundsException.
		options = params[0];
		return HttpUtils.downloadBitmap(outter.getApplicationContext(),
				options.getUrl());
	}
}
