/*
 * Keeps the player now in use and pauses it only while it plays.
 */
package com.alnebex.zhiwubenc;

import android.media.MediaPlayer;

public class Sound {

	static MediaPlayer curMusic;

	static void pauseCurMusic() {
		if (curMusic != null && curMusic.isPlaying()) {
			curMusic.pause();
		}
	}
}
