/*
 * Mutable holder for integer R, G, B and alpha channels; Utils sets A to 1.
 */
package com.telvizo.sk;

public class RGBColor {
	public int R;
	public int G;
	public int B;
	public int A;
}
