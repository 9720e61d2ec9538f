package com.alnebex.zhiwubenc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

	@Test
	public void showToastFromWorkerThread() throws Exception {
		GMIDlet activity = start();
		Thread worker = new Thread(activity::showToast);
		worker.setDaemon(true);
		worker.start();
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++)
			Thread.sleep(100);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}
}
