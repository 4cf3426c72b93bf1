// Stand-in for the PXInapp SDK: counts play time; its purchase always answers unpaid.
package fr.jalrevan.pxinapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class PXInapp {
	public static final int RESULT_UNPAID = 0;
	public static final int LAYOUT_CLOSED = 2;
	private static final PXInappProduct UNLOCK = new PXInappProduct();

	public interface PaymentCallback { void onPayment(PXInappProduct product, int result); }
	public interface UICallback { void onUI(PXInappProduct product, int idlayout); }

	private static SharedPreferences prefs;
	private static long trialMillis, startedAt = -1;
	private static PaymentCallback paymentCallback;
	private static UICallback uiCallback;

	public static void create(Activity activity, String appKey, int trialMinutes, boolean debug) {
		prefs = activity.getSharedPreferences("pxinapp", Activity.MODE_PRIVATE);
		trialMillis = trialMinutes * 60000L;
		startedAt = -1;
	}

	public static void setPaymentCallback(PaymentCallback callback) { paymentCallback = callback; }
	public static void setUICallback(UICallback callback) { uiCallback = callback; }
	public static void startChronometer() { startedAt = SystemClock.elapsedRealtime(); }

	public static void stopChronometer() {
		prefs.edit().putLong("played", played()).apply();
		startedAt = -1;
	}

	public static boolean isChronometerStarted() { return startedAt >= 0; }

	private static long played() {
		return prefs.getLong("played", 0) + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
	}

	public static boolean isGameLocked() { return played() >= trialMillis; }
	public static boolean isUnlockModel() { return true; }
	public static PXInappProduct getUnlockProduct(int id) { return id == 1 ? UNLOCK : null; }

	public static void startSdkUI(int idlayout, PXInappProduct product) {
		if (product == null) product = UNLOCK;
		uiCallback.onUI(product, idlayout);
		paymentCallback.onPayment(product, RESULT_UNPAID);
		uiCallback.onUI(product, LAYOUT_CLOSED);
	}

	public static void pause() {}
	public static void resume() {}

	public static void destroy() { paymentCallback = null; uiCallback = null; }
}
