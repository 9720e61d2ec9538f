/*
 * Saves game progress and pay-point flags to app-private files through GMIDlet.context. writeDB
 * writes the Rank, Variable and Engine progress arrays and the event flag as one stream, in a
 * fixed order. readDB reads them back in the same order, using the lengths of the live arrays, so
 * those arrays must already exist at the sizes they had when saved. The pay-point flags are stored
 * in a separate file by writeSmsDB and read back by readSmsDB. writeArray, readArray and getVector
 * handle ragged short arrays, with null standing for empty.
 */
package com.alnebex.zhiwubenc;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

public final class Record {

	static byte RECORDMAX=2;
	/**
	 * One row per save slot; index must be below RECORDMAX, so 0 or 1.
	 */
	static byte saveTime[][] = new byte[RECORDMAX][4];// 0:月，1：日，2小时，3分
	static String[] saveMapName = new String[RECORDMAX];
	
	static void setRecordInfo(int index) {
		Calendar c = Calendar.getInstance();
		// Calendar months start at 0, so one is added to store January as 1.
		saveTime[index][0] = (byte) (c.get(Calendar.MONTH) + 1);
		saveTime[index][1] = (byte) c.get(Calendar.DATE);
		saveTime[index][2] = (byte) c.get(Calendar.HOUR_OF_DAY);
		saveTime[index][3] = (byte) c.get(Calendar.MINUTE);
		if (Rank.mapDat == null) {
			System.out.println("mapName null");
		}
		saveMapName[index] = Rank.mapDat;
	}

	static final String filename = "songgetdrecord";

	private static void openDB() {

	}

	private static void closeDB() {
	}

	public static void initDB() {
		openDB();
		closeDB();
	}

	/**
	 * Fills at most PPData.length bytes, so initPPData must have sized the array first. A missing
	 * or unreadable file is ignored and the flags keep their loaded value of 1.
	 */
	static void readSmsDB() {
		try {
			FileInputStream fis = GMIDlet.context
					.openFileInput(Message.filename_pp);
			DataInputStream dis = new DataInputStream(fis);
			dis.read(Message.PPData);
			dis.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Throws if the file cannot be opened; write errors after that are swallowed and only close
	 * the stream.
	 */
	public static void writeSmsDB() throws FileNotFoundException {
		FileOutputStream fos = GMIDlet.context.openFileOutput(
				Message.filename_pp, Context.MODE_PRIVATE);
		DataOutputStream dos = new DataOutputStream(fos);
		try {
			dos.write(Message.PPData);
			dos.close();
		} catch (Exception ex) {
			try {
				fos.close();
			} catch (IOException e) {
			}
		}
		closeDB();

	}

	public static boolean fileIsExists() {
		File file = new File("/data/data/com.alnebex.td_android/files/" + filename);
		return file.exists();
	}

	public static void createFile() {
		File file = new File("/data/data/com.alnebex.td_android/files/" + filename);

		if (!file.exists()) {

			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public static void deleteFile() {
		File file = new File("/data/data/com.alnebex.td_android/files/" + filename);
		if (file.exists()) {

			file.delete();

		}

	}

	/**
	 * The order of fields here is the file format. Adding, removing or reordering a field, or
	 * resizing any of these arrays, makes saves written earlier read back wrongly, so readDB must
	 * change in step.
	 */
	static boolean writeDB() {
		FileOutputStream fos = null;
		try {
			fos = GMIDlet.context.openFileOutput(filename, Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);

			for (int i = 0; i < Rank.highScore.length; i++)
				dos.writeInt(Rank.highScore[i]);
			for (int j = 0; j < Rank.rankLock.length; j++)
				// 地图
				dos.writeBoolean(Rank.rankLock[j]);
			for (int j = 0; j < Rank.clearDeck.length; j++)
				dos.writeBoolean(Rank.clearDeck[j]);
			for (int j = 0; j < Variable.scriptVar.length; j++)
				dos.writeByte(Variable.scriptVar[j]);//byte 变量
			for (int i = 0; i < Engine.seasonLock.length; i++)
				dos.writeBoolean(Engine.seasonLock[i]);
			for (int i = 0; i < Rank.shopNum.length; i++)
				dos.writeInt(Rank.shopNum[i]);
			dos.writeBoolean(GMIDlet.isShowEvent);

			fos.close();
			dos.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
		return false;
	}

	/**
	 * Returns false on a missing or short file. Fields read before the failure keep their new
	 * values, so a partial read can leave progress mixed.
	 */
	static boolean readDB() {
		openDB();
		FileInputStream fis = null;
		try {

			fis = GMIDlet.context.openFileInput(filename);
			DataInputStream dis = new DataInputStream(fis);
			for (int i = 0; i < Rank.highScore.length; i++) // 本关最高波数
				Rank.highScore[i] = dis.readInt();

			for (int j = 0; j < Rank.rankLock.length; j++)
				Rank.rankLock[j] = dis.readBoolean();
			for (int j = 0; j < Rank.clearDeck.length; j++)
				Rank.clearDeck[j] = dis.readBoolean();
			for (int j = 0; j < Variable.scriptVar.length; j++)
				Variable.scriptVar[j] = dis.readByte();// byte 变量
			for (int i = 0; i < Engine.seasonLock.length; i++)
				Engine.seasonLock[i] = dis.readBoolean();
			for (int i = 0; i < Rank.shopNum.length; i++)
				Rank.shopNum[i] = dis.readInt();
			GMIDlet.isShowEvent = dis.readBoolean();

			fis.close();
			dis.close();
			return true;
		} catch (Exception e2) {
			e2.printStackTrace();
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
		}
		return false;
	}

	/**
	 * Format: a row count, then for each row a length byte followed by its shorts. A null row and
	 * an empty row are both written as length 0.
	 */
	static void writeArray(DataOutputStream dos, short array[][])
			throws IOException {
		if (null == array) {
			dos.writeByte(0);
		} else {
			// writeByte keeps only the low 8 bits, and readArray reads the count back as a signed
			// byte, so counts and row lengths must be 1 to 127 to survive the round trip. For
			// example, 200 comes back as -56.
			dos.writeByte(array.length);
			for (int i = 0; i < array.length; i++) {
				if (array[i] == null)
					dos.writeByte(0);
				else {
					dos.writeByte(array[i].length);
					for (int j = 0; j < array[i].length; j++) {
						dos.writeShort(array[i][j]);
					}
				}

			}
		}
	}

	/**
	 * Rows or arrays stored with length 0 come back as null, not as empty arrays.
	 */
	static short[][] readArray(DataInputStream dis) throws IOException {
		short array[][] = null;
		int len = dis.readByte();
		if (len != 0) {
			array = new short[len][];
			for (int i = 0; i < array.length; i++) {
				int tmp = dis.readByte();
				if (tmp != 0) {
					array[i] = new short[tmp];
					for (int j = 0; j < array[i].length; j++) {
						array[i][j] = dis.readShort();
					}
				}
			}
		}
		return array;
	}
	
	/**
	 * Every element of v must be a short[], or copyInto throws ArrayStoreException. An empty
	 * vector gives null, the same convention readArray uses.
	 */
	public static short[][] getVector(Vector v) {
		int len = v.size();
		short[][] temp;
		if (len == 0)
			temp = null;
		else {
			temp = new short[len][];
			v.copyInto(temp);
		}
		return temp;
	}

}
