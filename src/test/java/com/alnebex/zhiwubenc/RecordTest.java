/*
 * Exercises Record's save files: missing and truncated saves, and a full write and read over the
 * progress fields. It also covers the pay point record, the array and Vector helpers, and the
 * save-slot details.
 */
package com.alnebex.zhiwubenc;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Saves and loads through Record on the app's own files.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	private GMIDlet activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GMIDlet.class).setup().get();
	}

	@Test
	public void missingOrShortSaveReadsFalse() throws Exception {
		// The manifest package makes Record's /data/data path the folder openFileOutput writes.
		assertEquals("com.alnebex.td_android", activity.getPackageName());
		// No save exists yet, so reading returns false. A three-byte file, too short to hold a
		// save, must read false as well.
		assertFalse(Record.readDB());
		FileOutputStream out = activity.openFileOutput(Record.filename, Context.MODE_PRIVATE);
		out.write(new byte[] { 0, 0, 1 });
		out.close();
		assertFalse(Record.readDB());
	}

	@Test
	public void writeDBThenReadDBRestoresEveryField() {
		// One field of each kind is set, saved, zeroed and read back, so each assert proves that
		// its value came from the file.
		Rank.highScore[3] = 77;
		Rank.rankLock[4] = true;
		Rank.clearDeck[5] = true;
		Variable.scriptVar[6] = -5;
		Engine.seasonLock[1] = true;
		Rank.shopNum[2] = 42;
		GMIDlet.isShowEvent = true;
		assertTrue(Record.writeDB());
		Rank.highScore[3] = 0;
		Rank.rankLock[4] = false;
		Rank.clearDeck[5] = false;
		Variable.scriptVar[6] = 0;
		Engine.seasonLock[1] = false;
		Rank.shopNum[2] = 0;
		GMIDlet.isShowEvent = false;
		assertTrue(Record.readDB());
		assertEquals(77, Rank.highScore[3]);
		assertTrue(Rank.rankLock[4]);
		assertTrue(Rank.clearDeck[5]);
		assertEquals(-5, Variable.scriptVar[6]);
		assertTrue(Engine.seasonLock[1]);
		assertEquals(42, Rank.shopNum[2]);
		assertTrue(GMIDlet.isShowEvent);
	}

	@Test
	public void smsDBKeepsUsedPoints() throws Exception {
		// PPData[2] is saved as 0, then set to 1 in memory. Reading restores 0, and point 1 reads
		// back as 1.
		Message.PPData[2] = 0;
		Record.writeSmsDB();
		Message.PPData[2] = 1;
		Record.readSmsDB();
		assertEquals(0, Message.PPData[2]);
		assertEquals(1, Message.PPData[1]);
	}

	@Test
	public void arraysRoundTripWithNullRows() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bytes);
		// Two arrays go into one stream: a ragged one with a null middle row, then null itself.
		// Reading gives the rows back in order with the null row kept, then null for the second
		// array.
		Record.writeArray(dos, new short[][] { { 1, -2 }, null, { 300 } });
		Record.writeArray(dos, null);
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		short array[][] = Record.readArray(dis);
		assertArrayEquals(new short[] { 1, -2 }, array[0]);
		assertNull(array[1]);
		assertArrayEquals(new short[] { 300 }, array[2]);
		assertNull(Record.readArray(dis));

		// getVector gives null for an empty Vector. Otherwise it gives an array that holds the
		// same element objects, not copies.
		Vector v = new Vector();
		assertNull(Record.getVector(v));
		v.addElement(array[0]);
		assertSame(array[0], Record.getVector(v)[0]);
	}

	@Test
	public void recordInfoStoresMonthFromOne() {
		Rank.mapDat = "map3";
		// Slot 1 stores the month counted from 1 rather than Calendar's 0-based value, along with
		// the current map name.
		Record.setRecordInfo(1);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, Record.saveTime[1][0]);
		assertEquals("map3", Record.saveMapName[1]);
	}
}
