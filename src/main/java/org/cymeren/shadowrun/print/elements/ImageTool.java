package org.cymeren.shadowrun.print.elements;

import java.awt.image.BufferedImage;

/**
 * Trims rendered element previews.
 */
public class ImageTool {

	//-------------------------------------------------------------------
	/**
	 * @return the part of the image inside the bounding box of all pixels that are not fully
	 *   transparent; the image itself if it has none
	 */
	public static BufferedImage autocrop(BufferedImage img) {
		int minX = img.getWidth(), minY = img.getHeight(), maxX = -1, maxY = -1;
		for (int y=0; y<img.getHeight(); y++) {
			for (int x=0; x<img.getWidth(); x++) {
				if ((img.getRGB(x, y)>>>24)==0)
					continue;
				minX = Math.min(minX, x);
				maxX = Math.max(maxX, x);
				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);
			}
		}
		if (maxX<0)
			return img;
		return img.getSubimage(minX, minY, maxX-minX+1, maxY-minY+1);
	}

}
