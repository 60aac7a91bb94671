/*
 * Shows a logo image behind a content layer: addLayout stacks a full-size ImageView under a
 * LinearLayout, and onSizeChanged crops the logo to the view size and draws it. Crops are cached
 * as PNG files in app-private storage, named by prefix and size. Each crop has a "_sn" file beside
 * it holding AppConfig's key suffix, and a cached image is reused only while that suffix matches.
 * The bitmap is recycled on detach or release and can be rebuilt with refresh. addLayout must run
 * before the first size change, because loadImage uses imageView.
 */
package com.drateto.pad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.finance.core.object.AppConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LoadingLayout extends FrameLayout {

	private Context context;
	protected int viewWidth;
	protected int viewHeight;
	protected ImageView imageView;
	protected Bitmap bitmap;
	protected int logoResId;
	protected String cachePrefix;

	public LoadingLayout(Context context) {
		super(context, null);
		this.logoResId = com.drateto.pad.ResourceIds.Drawable2.logo;
		this.cachePrefix = "LoadingLayout";
		this.context = context;
	}

	/**
	 * Sets the logo resource and the file-name prefix. Call this before the first size change,
	 * since the image is loaded only when the size grows.
	 */
	public void configure(int drawableResId, String cachePrefix) {
		this.logoResId = drawableResId;
		this.cachePrefix = cachePrefix;
	}

	public LinearLayout addLayout(Context context) {
		imageView = new ImageView(context);
		this.addView(imageView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		LinearLayout layout = new LinearLayout(context);
		this.addView(layout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		return layout;
	}

	/**
	 * Tries the cache first and returns early on a hit, drawing the cached image stretched to
	 * fill.
	 */
	private void loadImage(int width, int height) {
		String cacheName = buildCacheName(width, height);
		bitmap = loadCachedBitmap(cacheName);

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return;
		}

		int adjustedHeight = height;
		if (bitmap != null && height > bitmap.getHeight()) {
			adjustedHeight = bitmap.getHeight();
		}

		Bitmap defaultBitmap = BitmapFactory.decodeResource(super.getResources(), this.logoResId);

		int imageWidth = defaultBitmap.getWidth();
		int imageHeight = defaultBitmap.getHeight();

		// Crops only when the logo is at least as large as the view in both directions. A smaller
		// logo is shown as the resource itself and nothing is cached. Example: a 1200x900 logo in
		// an 800x600 view gives offsetX (1200-800)/2 = 200, so columns 200 to 999 and rows 0 to
		// 599 are kept.
		if (imageWidth >= width && imageHeight >= height) {
			// Crop the horizontally centred part of the logo to the view size
			int offsetX = (imageWidth - width) / 2;

			bitmap = Bitmap.createBitmap(defaultBitmap, offsetX, 0, width, adjustedHeight);
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			String snName = buildCacheName(width, adjustedHeight);
			saveBitmap(bitmap, snName);
		} else {
			imageView.setImageResource(this.logoResId);
		}

		// createBitmap can return its source when the crop covers the whole bitmap. The decoded
		// logo is therefore recycled only when it is not the image now on screen.
		if (defaultBitmap != bitmap) {
			defaultBitmap.recycle();
		}
	}

	private String buildCacheName(int width, int height) {
		return cachePrefix + "_" + width + "_" + height;
	}

	/**
	 * Writes the image first and the key file second. If anything throws, the method returns
	 * false, and a missing key file keeps the image from being read back. PNG is lossless, so the
	 * quality value 10 has no effect.
	 */
	private boolean saveBitmap(Bitmap image, String fileName) {
		boolean result = false;
		try {
			FileOutputStream fos = getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
			image.compress(Bitmap.CompressFormat.PNG, 10, fos);
			fos.close();

			// The "_sn" file records the value the image was cached under
			String keySuffix = AppConfig.getInstance().getKeySuffix();
			FileOutputStream metaFos = getContext().openFileOutput(fileName + "_sn", Context.MODE_PRIVATE);
			metaFos.write(keySuffix.getBytes("UTF-8"));
			metaFos.close();

			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Any failure, including a missing key file or a suffix mismatch, yields null, so loadImage
	 * crops the logo again. The key file is read whole, with available() used as its size.
	 */
	private Bitmap loadCachedBitmap(String fileName) {
		Bitmap cached = null;
		try {
			FileInputStream fis = getContext().openFileInput(fileName + "_sn");
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			fis.close();

			// Only use the cached image when it was stored under the current value
			String stored = new String(buffer, "UTF-8");
			String current = AppConfig.getInstance().getKeySuffix();
			if (stored.trim().equals(current)) {
				cached = BitmapFactory.decodeStream(getContext().openFileInput(fileName));
			}
		} catch (Exception e) {
		}
		return cached;
	}

	/**
	 * Setting bitmap to null is what lets refresh load the image again.
	 */
	public void recycleBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * Reloads only when the bitmap has been recycled and a size is already known from
	 * onSizeChanged.
	 */
	public void refresh() {
		if (bitmap == null && viewWidth > 0 && viewHeight > 0) {
			loadImage(viewWidth, viewHeight);
		}
	}

	public void release() {
		recycleBitmap();
	}

	@Override
	protected void onDetachedFromWindow() {
		recycleBitmap();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reloads only when both width and height grow past the largest values seen so far.
		// Shrinking, or growing in one direction only, keeps the current image. The first sizing
		// passes because both stored values start at zero.
		if (w > 0 && w > viewWidth && h > 0 && h > viewHeight) {
			viewWidth = w;
			viewHeight = h;
			recycleBitmap();
			loadImage(viewWidth, viewHeight);
		}
	}

	/**
	 * Places each child at the padding plus its own margin. A MATCH_PARENT side fills the rest of
	 * the box: a 1000-wide layout with no padding and margins of 10 gives 1000 - 10 - 10 = 980. A
	 * child whose measured size differs is measured again exactly, so it draws at the size it is
	 * given.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

            int leftMargin = getPaddingLeft() + lp.leftMargin;
            int topMargin = getPaddingTop() + lp.topMargin;

            int finalWidth = lp.width == FrameLayout.LayoutParams.MATCH_PARENT ?
                    right - getPaddingRight() - lp.rightMargin - left - leftMargin : childWidth;
            int finalHeight = lp.height == FrameLayout.LayoutParams.MATCH_PARENT ?
                    bottom - getPaddingBottom() - lp.bottomMargin - top - topMargin : childHeight;

            if (finalWidth != childWidth || finalHeight != childHeight) {
                child.measure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
            }

			child.layout(leftMargin, topMargin, leftMargin + finalWidth, topMargin + finalHeight);
		}
	}
}
