/*
 * Keeps the season unlock flags and the next game state, which tonextST sets.
 */
package com.alnebex.zhiwubenc;

public class Engine {

	static final byte SEASONMAX = 4;
	static boolean seasonLock[] = new boolean[SEASONMAX];
	static byte nextST;

	static void tonextST(byte st) {
		nextST = st;
	}
}
