/*
 * Byte constants for six alignment positions, horizontal and vertical, numbered 0 to 5.
 */
package com.alnebex.zhiwubenc;

public class Graphics {
	public static final byte LEFT = 0x00;

	public static final byte TOP = 0x01;

	public static final byte HCENTER = 0x02;

	public static final byte BOTTOM = 0x03;

	public static final byte VCENTER = 0x04;

	public static final byte RIGHT = 0x05;

}
