package com.apps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.apps.articles.AppController;

import java.util.HashMap;

/**
 * The bitmaps of the drawables that the views paint on their canvas, loaded once and kept.
 */
public class MoonBitmaps {

	/**
	 * Keyed by drawable id; entries are never removed, so a bitmap stays cached for the life of
	 * the process.
	 */
	private static final HashMap bitmaps = new HashMap();

	/**
	 * The bitmap of a drawable of the app, read through the application.
	 */
	public static Bitmap load(int id) {
		return toBitmap(id, AppController.getInstance());
	}

	public static Bitmap toBitmap(int id, Context context) {
		synchronized (bitmaps) {
			Bitmap bitmap = (Bitmap) bitmaps.get(Integer.valueOf(id));
			if (bitmap == null) {
				Drawable drawable = context.getResources().getDrawable(id);
				if (drawable instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) drawable).getBitmap();
				} else {
					// Other drawables are drawn once at their intrinsic size; one without a size
					// (-1) gets 1 px, since createBitmap rejects zero or negative sizes.
					int width = Math.max(drawable.getIntrinsicWidth(), 1);
					int height = Math.max(drawable.getIntrinsicHeight(), 1);
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					drawable.setBounds(0, 0, width, height);
					drawable.draw(new Canvas(bitmap));
				}
				bitmaps.put(Integer.valueOf(id), bitmap);
			}
			return bitmap;
		}
	}
}
