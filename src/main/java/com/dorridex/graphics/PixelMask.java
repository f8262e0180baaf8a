package com.dorridex.graphics;

/**
 * PixelMask is a compact representation of an image where each pixel
 * is encoded by one bit. A pixel is considered set (bit is one) when
 * any of its alpha bits (0xFF000000) is non-zero, otherwise it is not
 * set (bit is zero).
 */
final class PixelMask {

	/*******************************************************************************************************/

	public byte width;
	/**
	 * Stored as signed bytes, so dimensions above 127 come out negative.
	 */
	public byte height;
	private byte[] bits;

	/*******************************************************************************************************/

	public PixelMask(int height) {
		super();
		// The cast keeps the low 8 bits; for example, 200 becomes -56. width is not set here.
		this.height = (byte)height;
	}

	/*******************************************************************************************************/

	final void encode(int[] pixels) {

		// Check so RGB array is large enough
		int numPixels = this.width * this.height;
		// pixels must hold at least width * height entries.
		if (numPixels > pixels.length) {
			throw new RuntimeException("RGB array is not large enough");
		}

		// Allocate enough bits to store the pixels from RGB array
		this.bits = new byte[(int)Math.ceil(numPixels / 8f)];

		// Set bits from RGB array
		for (int srcIndex = 0, dstIndex = 0, bitNumber = 0; srcIndex < numPixels; ++srcIndex, ++bitNumber) {
			// Eight pixels are packed per byte; after the eighth bit, move to the next byte.
			if (bitNumber == 8) {
				++dstIndex;
				bitNumber = 0;
			}
			// Only the alpha byte counts: 0x01000000 sets the bit, 0x00FFFFFF does not.
			if ((pixels[srcIndex] & 0xff000000) != 0) {
				this.bits[dstIndex] |= BitmapFont.getBitMasks()[bitNumber];
			}
		}

	}

	/*******************************************************************************************************/

	final void decode(int[] pixels, int color) {

		// Set pixels from bits; the RGB array must be preallocated
		int numPixels = this.width * this.height;
		for (int srcIndex = 0, bitNumber = 0, dstIndex = 0; srcIndex < numPixels; ++srcIndex, ++bitNumber) {
			if (bitNumber == 8) {
				bitNumber = 0;
				++dstIndex;
			}

			// Set pixels get color and the rest get 0. bits is allocated only by encode.
			pixels[srcIndex] = (this.bits[dstIndex] & BitmapFont.getBitMasks()[bitNumber]) != 0 ? color : 0;
		}
	}

}
