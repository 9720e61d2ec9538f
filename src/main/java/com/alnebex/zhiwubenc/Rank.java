/*
 * Static progress shared by the game: scores and flags for twenty levels, shop counts, money, the
 * map name, and the pause and free-purchase switches.
 */
package com.alnebex.zhiwubenc;

public class Rank {

	static final byte RANKMAX = 20;
	static int highScore[] = new int[RANKMAX];
	static boolean rankLock[] = new boolean[RANKMAX];
	static boolean clearDeck[] = new boolean[RANKMAX];
	/**
	 * Counts of the three shop items.
	 */
	static int shopNum[] = new int[3];
	static int money;
	static String mapDat;
	static boolean sparePause = false;
	static boolean freePay = false;

	static void setSparePause() {
		sparePause = true;
	}

	static void relieveSparePause() {
		sparePause = false;
	}

	// 永久免费道具
	static void freePayPoint() {
		freePay = true;
	}
}
