/*
 * Mutable width-and-height pair; the constructor takes width before height.
 */
package com.telrofen.welcome_obf;

public final class Size2 {
	public int height;
	public int width;

	public Size2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
