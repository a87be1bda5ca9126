/*
 * Tests if a point lies within a left, top, right, bottom bound, edges included.
 */
package com.pelvadex.wordsearch.game.util;

public class CoordinateUtil {
	public static boolean contains(float[] bound, float x, float y) {
		boolean result = false;

		if (bound != null) {
			result = (bound[0] <= x) && (bound[2] >= x) && (bound[1] <= y)
					&& (bound[3] >= y);
		}

		return result;
	}
}
