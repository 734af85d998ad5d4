/*
 * Static helper that trims an image to the smallest rectangle holding all its pixels with non-zero
 * alpha. It scans every pixel once and records the bounds, then returns a sub-image of that size.
 */
package org.cymeren.splimo.print.elements;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class ImageTool {

	//-------------------------------------------------------------------
	/**
	 * Crops the image to the bounding box of its non-transparent pixels.
	 */
	public static BufferedImage autocrop(BufferedImage img) {
		int startX, lastX;
		int startY, lastY;
		lastX = -1;
		lastY = -1;
		// Starting at MAX_VALUE and -1 lets the first visible pixel set all four bounds through
		// min and max.
		startX = Integer.MAX_VALUE;
		startY = Integer.MAX_VALUE;
		System.currentTimeMillis();

		for (int y=0; y<img.getHeight(); y++) {
			for (int x=0; x<img.getWidth(); x++) {
				int alpha = new Color(img.getRGB(x,y),true).getAlpha();
				if (alpha>0) {
					startX = Math.min(startX, x);
					startY = Math.min(startY, y);
					lastX = Math.max(lastX, x);
					lastY = Math.max(lastY, y);
				}
			}
		}
		// lastX stays -1 only when every pixel is fully transparent; the image is then returned
		// uncropped.
		if (lastX<0)
			return img;
		// Bounds are inclusive, so visible pixels at x 3 to 7 give a width of 5.
		int w = (lastX-startX+1);
		int h = (lastY-startY+1);
		return img.getSubimage(startX, startY, w, h);
	}

}
