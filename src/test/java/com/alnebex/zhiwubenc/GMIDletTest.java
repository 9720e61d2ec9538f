package com.alnebex.zhiwubenc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GMIDletTest {

	private GMIDlet start() {
		GMIDlet activity = Robolectric.buildActivity(GMIDlet.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void startLoadsPayPointsAndShowsCanvas() {
		GMIDlet activity = start();
		assertEquals(4, Message.PPName.length);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GCanvas);
	}
}
