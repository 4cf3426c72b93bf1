/*
 * Runs the wrapper activity under Robolectric with synthetic touches and looper time, checking
 * that a touch down starts the trial clock, that the static showPopup flag is set once two minutes
 * of play are reached, and that pausing or destroying the activity keeps that from happening.
 */
package fr.jalrevan.wrapper;

import static android.view.MotionEvent.*;
import static fr.jalrevan.wrapper.PXWrapperMainActivityV2.showPopup;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import fr.jalrevan.html5toapk.BuildConfig;
import fr.jalrevan.pxinapp.PXInapp;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PXWrapperMainActivityV2Test {
	ActivityController<PXWrapperMainActivityV2> app;

	@Before
	public void launch() {
		// showPopup is static, so it is cleared before each build; otherwise a popup from one test
		// would carry into the next.
		showPopup = false;
		app = Robolectric.buildActivity(PXWrapperMainActivityV2.class, RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID)).setup();
	}

	@After
	public void finish() {
		if (!app.get().isDestroyed()) app.destroy();
	}

	boolean touch(int action) {
		// Sends a single event at (1,1) with down and event times of 0, and returns whether the
		// activity consumed it.
		return app.get().dispatchTouchEvent(obtain(0, 0, action, 1, 1, 0));
	}

	/**
	 * Moves the main looper's clock forward, waits in real time so the timer thread can post, then
	 * runs whatever it posted before reading the flag.
	 */
	boolean popupAfter(int seconds) throws Exception {
		idleMainLooper(seconds, SECONDS);
		Thread.sleep(700); // the Timer posts checkTime every 500 ms of real time
		idleMainLooper();
		return showPopup;
	}

	@Test
	public void startsFromLauncher() {
		assertEquals("android.intent.action.MAIN", app.get().getIntent().getAction());
		assertSame(app.get(), PXWrapperMainActivityV2.getIntance());
		assertEquals(BuildConfig.APPLICATION_ID, app.get().getPackageName());
	}

	@Test
	public void touchDownStartsTrial() {
		touch(ACTION_MOVE);
		assertFalse(PXInapp.isChronometerStarted());
		touch(ACTION_DOWN);
		assertTrue(PXInapp.isChronometerStarted());
	}

	@Test
	public void locksAfterTwoMinutesOfPlay() throws Exception {
		touch(ACTION_DOWN);
		// At 119 seconds the flag is still false; one more second reaches exactly 120 and sets it.
		assertFalse(popupAfter(119));
		assertTrue(popupAfter(1));
	}

	@Test
	public void popupOpensOnTouchAndReturnsWhileUnpaid() throws Exception {
		touch(ACTION_DOWN);
		assertTrue(popupAfter(120));
		assertTrue(touch(ACTION_DOWN));
		assertTrue(popupAfter(0));
		showPopup = false;
		// Calling onUI with layout ids 0 and then 1 and no product must leave the popup closed.
		app.get().onUI(null, 0);
		app.get().onUI(null, 1);
		assertFalse(popupAfter(0));
	}

	@Test
	public void pausedTimeDoesNotCountAndDestroyStopsPolling() throws Exception {
		touch(ACTION_DOWN);
		app.pause();
		// 300 seconds pass while paused, and the flag must still be false after resume.
		popupAfter(300);
		app.resume();
		assertFalse(popupAfter(0));
		touch(ACTION_DOWN);
		assertTrue(PXInapp.isChronometerStarted());
		app.destroy();
		// After destroy, a full two minutes of looper time sets no popup.
		assertFalse(popupAfter(120));
	}
}
