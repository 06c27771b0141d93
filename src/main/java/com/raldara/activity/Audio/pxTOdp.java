/*
 * Converts a pixel size to scale-independent pixels using the display's font scaling factor.
 */
package com.raldara.activity.Audio;

import anet.channel.util.Utils;

public class pxTOdp {
	public static void main(String[] args) {

		System.out.println(px2sp(34));
	}

	public static int px2sp(float pxValue) {
		final float fontScale = Utils.context.getResources()
				.getDisplayMetrics().scaledDensity;
		// Adding 0.5 rounds to the nearest whole value.
		return (int) (pxValue / fontScale + 0.5f);
	}
}
