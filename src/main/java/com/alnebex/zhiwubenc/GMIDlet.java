/*
 * Runs the game as a full-screen Android activity. onCreate stores the screen size and system
 * services in static fields, sets a GCanvas as the view, publishes itself as me and starts the
 * purchase SDK. Other classes reach the activity only through these statics, so pay, showText and
 * vibrate depend on onCreate having run first. A purchase goes from pay through a main-thread
 * Handler to the SDK's order call. The SDK reports back to myListener, which passes success or
 * failure to Message.me. Key presses drive the quit dialog and the music volume, and the lifecycle
 * callbacks pause sound and notify GCanvas.
 */
package com.alnebex.zhiwubenc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class GMIDlet extends Activity {

	private static final String APPID = "YOUR_APP_ID";

	private static final String APPKEY = "YOUR_APP_KEY";

	private Purchase purchase = Purchase.getInstance();

	public static int screenWidth;
	public static int screenHeight;

	static Runtime r = Runtime.getRuntime();
	static short sleepTime = 30;
	/**
	 * Set in onCreate before the view is built; Record opens its save files through it and
	 * showToast uses it for the toast.
	 */
	public static Context context;// 上下文
	public static TelephonyManager mTelephonyManager;
	public static AudioManager audiomanage;
	public static Vibrator vibrator;
	private OnPurchaseListener listener;
	public static boolean pauseGameFlag = false;
	/**
	 * Vibrator timing in milliseconds: no initial delay, 300 on, 300 off, then a zero-length
	 * pulse.
	 */
	public static long[] pattern = { 0, 300, 300, 0 };
	static boolean isEventDate;
	static boolean isShowEvent = false;

	long curTime;
	long lastTime;
	long fps;
	GCanvas displayable;
	Thread thread;
	static int gameIndex;
	static GMIDlet instance;
	static GMIDlet me;
	static long delay;
	static long lastDelay;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView below, or the platform rejects it,
		// so the window setup stays ahead of creating the GCanvas.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
		screenWidth = mDisplay.getWidth();
		screenHeight = mDisplay.getHeight();

		// These statics are filled before GCanvas is constructed, so code reached from its
		// constructor can already use them.
		context = this;
		mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		audiomanage = (AudioManager) getSystemService(AUDIO_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		try {
			this.setContentView(new GCanvas(this));

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Assigned only after the view is set; pay and showText dereference me and so must not run
		// before this line.
		GMIDlet.me = this;

		initSDK();
	}

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void quitApp() {
		System.exit(0);
	}

	public void download(int i) {
	}

	public static void cancel() {
		if (vibrator != null) {
			vibrator.cancel();
			pattern = null;
		}
	}

	/**
	 * Built during activity construction on the main thread, so it is bound to the main looper.
	 * Orders therefore run on the UI thread whichever thread calls pay.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				// msg.obj carries the paycode that pay put into message 0; listener was set by
				// initSDK.
				me.purchase.order(me, (String) msg.obj, me.listener);
			}
		}
	};

	private void initSDK() {
		purchase = Purchase.getInstance();

		purchase.setAppInfo(APPID, APPKEY);
		listener = new myListener();
		purchase.init(this, listener);
	}

	/**
	 * 支付
	 */
	public static void pay(String paycode) {
		// Only queues the request; the order result arrives later through
		// myListener.onBillingFinish.
		me.handler.sendMessage(me.handler.obtainMessage(0, paycode));
	}

	static void setEventCalendar() {
		Date start = new Date(113, 3, 8);
		Date end = new Date(113, 4, 8);
		Calendar cal = Calendar.getInstance();
		Date curTime = cal.getTime();
		// Sets the flag to true only; a date outside the range leaves it unchanged rather than
		// clearing it.
		if (curTime.after(start) && curTime.before(end))
			isEventDate = true;
	}

	/**
	 * Takes a full year and a 1-based month and converts them to Date's offsets (year minus 1900,
	 * month minus 1), so a startMonth of 5 becomes month index 4. Both bounds are exclusive: the
	 * current time must be strictly after start and strictly before end.
	 */
	public boolean isEventCalendar(int startYear, int startMonth, int startDay,
			int endYear, int endMonth, int endDay) {
		Date start = new Date(startYear - 1900, startMonth - 1, startDay);
		Date end = new Date(endYear - 1900, endMonth - 1, endDay);
		Calendar cal = Calendar.getInstance();
		Date curTime = cal.getTime();
		if (curTime.after(start) && curTime.before(end))
			return true;

		return false;
	}

	/**
	 * Only onBillingFinish acts; it routes the SDK result to Message.me, which uses the index
	 * saved by Message.send.
	 */
	class myListener implements OnPurchaseListener {

		@Override
		public void onAfterApply() {
		}

		@Override
		public void onAfterDownload() {
		}

		@Override
		public void onBeforeApply() {
		}

		@Override
		public void onBeforeDownload() {
		}

		@Override
		public void onBillingFinish(int code, HashMap info) {
			System.out.println("code  " + code);
			// Codes 102 and 104 count as success. Every other code goes to sendfaile.
			switch (code) {
			case 102:
			case 104: {
				String paycode = (String) info.get("Paycode");
				// A success code with no paycode, or a blank one, returns without calling either
				// sendSucess or sendfaile, so Message.sendpp stays set.
				if (paycode == null || paycode.trim().length() == 0) {
					return;
				}
				System.out.println("订购成功  " + paycode);
				try {
					// sendSucess grants the item for Message.index and writes both save files; a
					// file error is only printed.
					Message.me.sendSucess();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				return;
			}
			default: {

				System.out.println("订购失败  ");
				Message.me.sendfaile();
				return;
			}
			}

		}

		@Override
		public void onInitFinish(int code) {
		}

		@Override
		public void onQueryFinish(int code, HashMap info) {
		}

		@Override
		public void onUnsubscribeFinish(int code) {

		}

	}

	static void showText(String text) {
		Toast toast = Toast.makeText(me, text, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Returns true for every key, so the activity consumes all keys, including ones it ignores. A
	 * held Back key repeats with a count above 0, so the pause and dialog happen only once per
	 * press.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Rank.setSparePause();
			dialog();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Volume steps are kept between 0 and the stream maximum: at 0, Volume Down does
			// nothing.
			if (GCanvas.currentVol > 0) {
				GCanvas.currentVol--;
				audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
						GCanvas.currentVol, AudioManager.FLAG_PLAY_SOUND);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// The maximum is read again on each press before the bound check.
			GCanvas.MaxVol = audiomanage
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音乐音量
			if (GCanvas.currentVol < GCanvas.MaxVol) {
				GCanvas.currentVol++;
				audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,
						GCanvas.currentVol, AudioManager.FLAG_PLAY_SOUND);
			}

		}
		return true;
	}

	public void run() {
	}

	/**
	 * Rank.setSparePause was called before this dialog opens. Cancel undoes it with
	 * relieveSparePause; confirm ends the process through System.exit.
	 */
	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						quitApp();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Rank.relieveSparePause();
					}
				});

		builder.create().show();

	}

	static void vibrate() {
		// A repeat index of -1 plays the pattern once.
		vibrator.vibrate(pattern, -1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also stops the current music through Sound.pauseCurMusic.
		pauseGameFlag = true;
		Sound.pauseCurMusic();
	}

	@Override
	protected void onResume() {
		GCanvas.me.showNotify();
		super.onResume();
	}

	@Override
	protected void onStop() {
		GCanvas.me.showNotify();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void showToast(){
		 
		 // Posts to the main looper, so this can be called from a background thread; showText, by
		 // contrast, creates its toast on the calling thread.
		 new Handler(Looper.getMainLooper()).post(new Runnable(){ 
		 public void run() {               
			    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();      
			    }     
		 });    
		 }

	public void download() {
		
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://game.189.cn/hd/qwyy51?Channelid=10010007"));
		this.startActivity(intent);
	}
}
