/*
 * Holds the pay-point table read from payPoint.txt and a per-point availability flag, and turns a
 * pay-point index into a purchase request. send stores the index in the static index and calls
 * GMIDlet.pay. When billing ends, GMIDlet's listener calls sendSucess or sendfaile on me, and both
 * read that same index, so a request must finish before the next send. Success grants items or
 * money through Rank, re-enables re-buyable points, and saves the flag file and the main save
 * through Record.
 */
package com.alnebex.zhiwubenc;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

//短信处理
public class Message {
	static final String filename_pp="td_ppdata";
	public static final byte PP_CONTEXT = 0;
	public static final byte PP_REBUY = 1;
	public static final byte PP_NAME = 2;
	public static final byte PP_INFO = 3;

	static String PPContext[];
	/**
	 * One flag per pay point: 1 means it can be bought, 0 means a one-time point already bought.
	 * Record persists the array on its own.
	 */
	static byte PPData[];
	static byte reBuy[];
	static String PPName[];
	static String PPInfo[];
	static int index;
	static boolean sendpp = false;
	static Message me;

	/**
	 * Sets me before loading, so the billing listener can reach this instance.
	 */
	public Message() throws IOException {
		me = this;
		initPPData();
	}

	// 购买点
	public void toSendState(int index) {
		loadSendRes();
		if (index != -1) {
			if (canSendAgian(index) == true) {
				Message.index = index;
				sendpp = true;
			}
		}
		send(index);
	}

	private void loadSendRes() {
		try {
			Tools.loadImages(1, new String[] { "0" });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void paint(int type) {
	}

	/**
	 * index must be 0 to 3 to select one of the four paycodes; it is saved for the result
	 * callbacks.
	 */
	public static void send(int index) {
		Message.index = index;
		String[] paycodes = { "PAYCODE_01", "PAYCODE_02",
				"PAYCODE_03", "PAYCODE_04" };
		GMIDlet.pay(paycodes[index]);
	
	}

	private void initPPData() throws IOException {

		// The first line of payPoint.txt is skipped, so a file with 5 lines yields 4 pay points.
		// Each remaining line holds '#'-separated fields in the order context, re-buy flag, name,
		// info; for example, "a#1#b#c" gives reBuy 1.
		String src[] = Variable.splitString(Script.loadTxt("payPoint.txt"), "\n");
		int len = src.length - 1;
		PPData = new byte[len];
		PPContext = new String[len];
		reBuy = new byte[len];
		PPName = new String[len];
		PPInfo = new String[len];
		for (int i = 0; i < len; i++) {
			String dat[] = Variable.splitString(src[i + 1], "#");
			PPContext[i] = dat[PP_CONTEXT];
			reBuy[i] = Byte.parseByte(dat[PP_REBUY]);
			PPName[i] = dat[PP_NAME];
			PPInfo[i] = dat[PP_INFO];
			PPData[i] = 1;
		}

	}

	/**
	 * Restores availability only for re-buyable points, so a point with reBuy 0 stays at 0 and
	 * canSendAgian then returns false for it.
	 */
	private void reSetPP() {
		if (reBuy[index] != 0)
			PPData[index] = 1;
	}

	static boolean canSendAgian(int index) {
		if (PPData[index] > 0)
			return true;
		return false;
	}

	// 计费点发送成功
	public void sendSucess() throws FileNotFoundException {
		// Cleared first, then reSetPP sets it back to 1 if the point can be bought again.
		PPData[index] = 0;
		switch (index) {
		case 0://永久免费道具
			// Index 0 gives one of every shop item; indexes 1 to 3 each give 10 of one item plus
			// 200 money.
			Rank.freePayPoint();
			for (int i = 0; i < Rank.shopNum.length; i++) {
				Rank.shopNum[i]++;
			}
			break;
		case 1:
			Rank.shopNum[0]+=10;
			Rank.money += 200;
			break;
		case 2:
			Rank.shopNum[1]+=10;
			Rank.money += 200;
			break;
		case 3:
			Rank.shopNum[2]+=10;
			Rank.money += 200;
			break;
		}
		sendpp = false;
		reSetPP();
		// The flags are saved before the main record; an error in writeSmsDB is thrown before
		// writeDB runs.
		Record.writeSmsDB();
		Record.writeDB();
	}

	void sendfaile() {
		switch (index) {
		case 0:
			// Only a failed purchase of point 0 changes game state: it clears system events and
			// moves to state 21.
			GCanvas.clearSystemEvent();
			Engine.tonextST((byte) 21);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			break;
		}
		sendpp = false;
	}

	public void smsOK(String feeName) {
		try {
			sendSucess();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		getErrorCode();
	}

	public void smsFail(String feeName, int reason) {
		sendfaile();
		getErrorCode();
	}

	public void smsCancel(String feeName, int reason) {
		sendfaile();
		getErrorCode();
	}

	public void getErrorCode() {
		int result = 0;
		switch (result) {
		case -1:
			Log.v("结果 error  " + result + " ：", "发送失败");
			break;
		case 0:
			Log.v("结果  " + result + " ：", "初始值或取消发送");
			break;
		case 1:
			Log.v("结果  " + result + " ：", "已计过费");
			break;
		case 2:
			Log.v("结果  " + result + " ：", "发送短信成功");
			break;

		case -2:
			Log.v("结果 error  " + result + " ：", "无卡");
			break;
		case -3:
			Log.v("结果 error  " + result + " ：", "非电信卡");
			break;
		case -4:
			Log.v("结果 error  " + result + " ：", "获取终端码失败");
			break;
		case -5:
			Log.v("结果 error  " + result + " ：", "保存计费点失败");
			break;
		case -6:
			Log.v("结果 error  " + result + " ：", "获取存档数据有误");
			break;
		case -7:
			Log.v("结果 error  " + result + " ：", "获取存档时读终端码失败");
			break;
		case -8:
			Log.v("结果 error  " + result + " ：", "获取存档时feeName不匹配");
			break;
		case -9:
			Log.v("结果 error  " + result + " ：", "获取存档时终端码不匹配");
			break;
		case -10:
			Log.v("结果 error  " + result + " ：", "获取存档发生异常");
			break;
		case -11:
			Log.v("结果 error  " + result + " ：",
					"feeName不合法,可能包含#号");
			break;
		}
	}

	public  void ctrl_pressed(int keys[]) {
		
	}

	public void ctrl_released(int keys[]) {
		
	}
}
