/*
 * Decodes groups of PNG assets into rows of one shared bitmap table, one row for each group.
 */
package com.alnebex.zhiwubenc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Tools {

	/**
	 * Image table: row index holds the images loaded together, such as the pay screen's at 1.
	 */
	static Bitmap images[][] = new Bitmap[2][];

	/**
	 * Replaces the whole row, so index must be 0 or 1. Each name gets ".png" added, and the
	 * bitmaps keep the order of names.
	 */
	static void loadImages(int index, String names[]) throws IOException {
		images[index] = new Bitmap[names.length];
		for (int i = 0; i < names.length; i++) {
			InputStream is = GMIDlet.context.getAssets().open(names[i] + ".png");
			images[index][i] = BitmapFactory.decodeStream(is);
			is.close();
		}
	}
}
