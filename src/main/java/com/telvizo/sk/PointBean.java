/*
 * A plain pair of float coordinates in public fields.
 */
package com.telvizo.sk;

public class PointBean {
	public float x;
	public float y;
}
