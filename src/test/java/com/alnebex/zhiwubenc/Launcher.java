/*
 * Runs GMIDlet by hand from a console: main runs this class's one test through JUnit. The test
 * sets the activity up, prints the screen size and pay point names, then handles one command per
 * line until input ends. After each accepted command it idles the main looper and prints a line of
 * game state. Unknown commands, and ok or cancel with no visible dialog, print a note and skip
 * that line.
 */
package com.alnebex.zhiwubenc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts GMIDlet with Robolectric as its Android host, then delivers the commands read from
 * standard input as the system would: back, volup, voldown, ok, cancel, pause, resume, buy N.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * Exits with 0 only when the test passed, after printing the traces of any failures.
	 */
	public static void main(String args[]) {
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ActivityController<GMIDlet> controller = Robolectric.buildActivity(GMIDlet.class).setup();
		GMIDlet activity = controller.get();
		System.out.println("screen " + GMIDlet.screenWidth + "x" + GMIDlet.screenHeight);
		System.out.println("pay points " + Arrays.toString(Message.PPName));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			// An empty line splits into one empty word, which falls through to the unknown-command
			// branch.
			String cmd[] = line.trim().split("\\s+");
			// Taken before the command runs, so ok and cancel act on the dialog already on screen.
			// It is fetched again after idling for the status line.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			switch (cmd[0]) {
			case "back":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				break;
			case "volup":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
				break;
			case "voldown":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
				break;
			case "ok":
			case "cancel":
				if (dialog == null || !dialog.isShowing()) {
					System.out.println("no dialog shows");
					continue;
				}
				dialog.getButton(cmd[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
				break;
			case "pause":
				// pause follows leaving the app, with stop after pause. resume runs the matching
				// restart, start and resume steps in that order.
				controller.pause().stop();
				break;
			case "resume":
				controller.restart().start().resume();
				break;
			case "buy":
				// The pay point index is the second word. A missing or non-numeric word throws and
				// ends the whole run, and main then exits with 1.
				Message.me.toSendState(Integer.parseInt(cmd[1]));
				break;
			default:
				System.out.println("unknown command: " + line);
				continue;
			}
			shadowOf(Looper.getMainLooper()).idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("volume " + GCanvas.currentVol + "/" + GCanvas.MaxVol
					+ " paused " + Rank.sparePause + " pauseGameFlag " + GMIDlet.pauseGameFlag
					+ " money " + Rank.money + " shop " + Arrays.toString(Rank.shopNum)
					+ " next state " + Engine.nextST + " toast " + ShadowToast.getTextOfLatestToast()
					+ " dialog " + (dialog != null && dialog.isShowing()));
		}
	}
}
