// Stand-in for the billing SDK, which no registry serves. It charges nothing and answers every
// order unpaid; only a test's own call to setPaid makes it answer paid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	public static final int ORDER_OK = 102;
	public static final int ORDER_FAILED = -1;
	public static final int INIT_OK = 0;

	private static Purchase instance;
	private static boolean paid = false;

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap info = new HashMap();
		info.put("Paycode", paycode);
		listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAILED, info);
	}
}
