/*
 * Drives GMIDlet under Robolectric to check start-up, the back-key quit dialog, volume keys,
 * leaving and returning, vibration, toasts, the download link and the event date window. Each test
 * gets a freshly set-up activity, but the game's state lives in static fields that outlive a test.
 * Tests that change such a field therefore set it first or put it back afterwards.
 */
package com.alnebex.zhiwubenc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GMIDletTest {

	private ActivityController<GMIDlet> controller;
	private GMIDlet activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(GMIDlet.class).setup();
		activity = controller.get();
	}

	/**
	 * Sends a key-down with the given repeat count, then runs the main looper's queued work so
	 * that posted UI changes land before the asserts.
	 */
	private void press(int keyCode, int repeat) {
		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, repeat));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startLoadsPayPointsAndShowsCanvas() {
		// After start, four pay points must be loaded with reBuy[0] at 0, and the content view's
		// first child must be the game canvas.
		assertEquals(4, Message.PPName.length);
		assertEquals(0, Message.reBuy[0]);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GCanvas);
	}

	@Test
	public void backAsksBeforeQuittingAndCancelLiftsPause() {
		press(KeyEvent.KEYCODE_BACK, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Rank.sparePause);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(Rank.sparePause);

		// A held back key (repeat count 1) must neither open a new dialog nor pause again, so only
		// the first press of a hold asks to quit.
		press(KeyEvent.KEYCODE_BACK, 1);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(Rank.sparePause);
	}

	@Test
	public void volumeKeysStayWithinMusicRange() {
		AudioManager audio = GMIDlet.audiomanage;
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The test presses max+1 times, one more than the range needs. The volume must stop at the
		// stream maximum and then at 0, and the canvas's copy must match the system value each
		// time.
		for (int i = 0; i <= max; i++)
			press(KeyEvent.KEYCODE_VOLUME_UP, 0);
		assertEquals(max, GCanvas.currentVol);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (int i = 0; i <= max; i++)
			press(KeyEvent.KEYCODE_VOLUME_DOWN, 0);
		assertEquals(0, GCanvas.currentVol);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leaveAndReturn() {
		// pauseGameFlag can keep a value from an earlier test, so it is cleared first. The shadow
		// player is forced into STARTED so that pausing has playback to stop.
		GMIDlet.pauseGameFlag = false;
		Sound.curMusic = new MediaPlayer();
		shadowOf(Sound.curMusic).setState(ShadowMediaPlayer.State.STARTED);
		controller.pause().stop();
		assertTrue(GMIDlet.pauseGameFlag);
		assertFalse(Sound.curMusic.isPlaying());
		// Cleared before resuming, so that no later step or test finds this player.
		Sound.curMusic = null;
		controller.restart().start().resume();
	}

	@Test
	public void vibrateOnceThenCancel() {
		// cancel sets GMIDlet.pattern to null, so the shared pattern is saved here and restored at
		// the end. The repeat of -1 means the pattern plays once.
		long pattern[] = GMIDlet.pattern;
		GMIDlet.vibrate();
		assertTrue(shadowOf(GMIDlet.vibrator).isVibrating());
		assertArrayEquals(pattern, shadowOf(GMIDlet.vibrator).getPattern());
		assertEquals(-1, shadowOf(GMIDlet.vibrator).getRepeat());
		GMIDlet.cancel();
		assertFalse(shadowOf(GMIDlet.vibrator).isVibrating());
		assertNull(GMIDlet.pattern);
		GMIDlet.pattern = pattern;
	}

	@Test
	public void showTextShowsItsText() {
		GMIDlet.showText("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showToastFromMainOrWorkerThreadReturnsAndShows() throws Exception {
		activity.showToast();
		// Called once on the main thread and once from a daemon worker. The join with a 5-second
		// limit catches a worker that blocks. Idling the looper then shows the toast the worker
		// posted, which makes two toasts in all.
		Thread worker = new Thread(activity::showToast);
		worker.setDaemon(true);
		worker.start();
		worker.join(5000);
		assertFalse(worker.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadOpensGamePage() {
		activity.download();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("game.189.cn", intent.getData().getHost());
	}

	@Test
	public void eventWindowExcludesItsEnds() {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);
		// The dates lie one year on either side of today. A window around today counts, and a
		// window wholly in the past does not. A window that ends today also does not count, so its
		// end day is excluded.
		assertTrue(activity.isEventCalendar(y - 1, m, d, y + 1, m, d));
		assertFalse(activity.isEventCalendar(y - 2, m, d, y - 1, m, d));
		assertFalse(activity.isEventCalendar(y - 1, m, d, y, m, d));
	}
}
