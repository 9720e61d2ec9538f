/*
 * Checks what buying a pay point does to the shop counts, money, next game state and rebuy flag.
 * The billing library's paid switch is set within a test and reset after each one. Setup copies
 * the shop counts and money and zeroes nextST, so every assert compares against the starting
 * values.
 */
package com.alnebex.zhiwubenc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying pay points through the shop's call, GMIDlet's handler and the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private GMIDlet activity;
	private int shop[];
	private int money;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GMIDlet.class).setup().get();
		shop = Rank.shopNum.clone();
		money = Rank.money;
		Engine.nextST = 0;
	}

	@After
	public void unpaid() {
		Purchase.setPaid(false);
	}

	/**
	 * Idling runs whatever the order posted to the main looper, so its results are in place before
	 * the asserts.
	 */
	private void buy(int point) {
		Message.me.toSendState(point);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidPointZeroMovesToState21() {
		buy(0);
		assertEquals(21, Engine.nextST);
		assertArrayEquals(shop, Rank.shopNum);
		assertEquals(money, Rank.money);
		assertTrue(Message.canSendAgian(0));
	}

	@Test
	public void paidPointOneAddsItemsAndMoneyAndSaves() {
		Purchase.setPaid(true);
		// Paid point 1 adds ten of item 0 and 200 money. Zeroing the count and reading the save
		// back proves the purchase was written to file.
		buy(1);
		assertEquals(shop[0] + 10, Rank.shopNum[0]);
		assertEquals(shop[1], Rank.shopNum[1]);
		assertEquals(money + 200, Rank.money);
		assertTrue(Message.canSendAgian(1));
		Rank.shopNum[0] = 0;
		assertTrue(Record.readDB());
		assertEquals(shop[0] + 10, Rank.shopNum[0]);
	}

	@Test
	public void paidPointZeroIsOneTime() {
		Purchase.setPaid(true);
		// Paid point 0 adds one of each item, turns on free pay and can't be bought again. That
		// still holds after PPData[0] is set to 1 in memory and the pay point record is reread.
		buy(0);
		for (int i = 0; i < shop.length; i++)
			assertEquals(shop[i] + 1, Rank.shopNum[i]);
		assertEquals(money, Rank.money);
		assertTrue(Rank.freePay);
		assertFalse(Message.canSendAgian(0));
		Message.PPData[0] = 1;
		Record.readSmsDB();
		assertFalse(Message.canSendAgian(0));
	}

	@Test
	public void paidAnswerWithoutPaycodeChangesNothing() {
		Message.index = 1;
		// A paid result code of 102 whose info holds no Paycode must leave counts, money and rebuy
		// unchanged.
		activity.new myListener().onBillingFinish(102, new HashMap());
		assertArrayEquals(shop, Rank.shopNum);
		assertEquals(money, Rank.money);
		assertTrue(Message.canSendAgian(1));
	}

	@Test
	public void smsResults() {
		Message.index = 2;
		// The SMS path with index 2 adds ten of item 1 and 200 money. A failed or cancelled SMS
		// for point 0 leads to state 21, as an unpaid order does.
		Message.me.smsOK("2");
		assertEquals(shop[1] + 10, Rank.shopNum[1]);
		assertEquals(money + 200, Rank.money);

		Message.index = 0;
		Message.me.smsFail("0", -1);
		assertEquals(21, Engine.nextST);
		Engine.nextST = 0;
		Message.me.smsCancel("0", 0);
		assertEquals(21, Engine.nextST);
	}
}
