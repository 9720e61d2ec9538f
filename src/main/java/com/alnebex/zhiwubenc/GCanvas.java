/*
 * A View that, when built, becomes the shared instance and sets up Message. It then loads the
 * saved pay point and game data and sets the event calendar. Last, it copies the music stream's
 * maximum and current volume into statics, which the volume keys then move within.
 */
package com.alnebex.zhiwubenc;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import java.io.IOException;

/**
 * The game's screen. Building it starts the parts the game needs before its first frame.
 */
public class GCanvas extends View {

	static GCanvas me;
	public static int currentVol;
	public static int MaxVol;
	/**
	 * The system event the canvas holds for the game, 0 when there is none.
	 */
	static int systemEvent = 0;

	public GCanvas(Context context) throws IOException {
		super(context);
		me = this;
		new Message();
		// After Message: the saved pay point state overwrites the fresh one.
		Record.readSmsDB();
		Record.readDB();
		GMIDlet.setEventCalendar();
		MaxVol = GMIDlet.audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVol = GMIDlet.audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void showNotify() {
		invalidate();
	}

	static void clearSystemEvent() {
		systemEvent = 0;
	}
}
