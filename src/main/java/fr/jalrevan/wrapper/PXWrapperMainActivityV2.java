/*
 * Hosts an in-app purchase SDK in an Activity and gates play with a polling check. A Timer fires
 * every 500 ms and posts checkTime to the main thread; when the game is locked under the unlock
 * model and product 1 exists, polling stops and the static showPopup flag is raised. The next
 * touch-down then opens the SDK UI and is swallowed. Polling restarts from onResume, or from onUI
 * for layouts other than 0 and 1.
 */
package fr.jalrevan.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import fr.jalrevan.pxinapp.PXInapp;
import fr.jalrevan.pxinapp.PXInappProduct;

import java.util.Timer;
import java.util.TimerTask;

public class PXWrapperMainActivityV2 extends Activity implements PXInapp.PaymentCallback, 
	PXInapp.UICallback {
	
	private static final String TAG = "PXWrapperMainActivityV2";
	private static PXWrapperMainActivityV2 wrapperActivityV2;
	private static Context context = null;
	private Timer timer;
	private TimerTask timerTask;
	private Handler handler = new Handler();

	static boolean dummyActivity = false;
	/**
	 * Set by checkTime and cleared by onTouch; static so the static onTouch can read it.
	 */
	static boolean showPopup = false;

	
	public static PXWrapperMainActivityV2 getIntance() {
        return wrapperActivityV2;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	    context = this;
	    wrapperActivityV2 = this;
		
		
		PXInapp.create(this, "YOUR_PXINAPP_APP_KEY", 2, false);
		PXInapp.setPaymentCallback(this);
		PXInapp.setUICallback(this);

		startTimer();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();			
	    PXInapp.destroy();
	    stopTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
	    PXInapp.pause();
	    stopTimer();
	    PXInapp.stopChronometer();
	}

 
  @Override
  protected void onResume()
  {
    super.onResume();
    startTimer();
    PXInapp.resume();
  }

  
  /**
   * Returns true only when this touch-down opened the SDK UI; while the popup is pending, touches
   * never start the chronometer.
   */
  public static boolean onTouch(MotionEvent ev) {

    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        if( !PXInapp.isChronometerStarted() && !showPopup ) 
        {
        	PXInapp.startChronometer();
        }
        else if( showPopup ) {
            PXInapp.startSdkUI(1, null);
            showPopup = false;
            return true;
        } 
    }
    return false;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // When onTouch returns true, super is skipped, so the views never receive that touch.
    return onTouch(ev) || super.dispatchTouchEvent(ev);
  }
  
  private void stopTimer() {
	    if( timer != null ) {
	        timer.cancel();
	        timer.purge();
	    }
  }

  void checkTime() {
	  
	    if( PXInapp.isGameLocked() && PXInapp.isUnlockModel() )
	    {
	        // Without unlock product 1 the timer keeps running, so the check retries every 500 ms.
	        if(PXInapp.getUnlockProduct(1) == null) {
	            return;
	        }
	        stopTimer();
	        showPopup = true;
	    }
  }
  void startTimer() {
	    // never leave a previous timer running
	    stopTimer();
	    timer = new Timer();
	    timerTask = new TimerTask() {
	        @Override
	        public void run() {
	            // TimerTask runs on the Timer's thread; posting moves checkTime onto the Handler's
	            // thread.
	            handler.post(new Runnable() {
	                @Override
	                public void run() {
	                	checkTime();
	                }
	            });
	        }
	    };
	    timer.schedule(timerTask, 1, 500);
  }
  
  @Override
  public void onPayment(PXInappProduct product, int result) {
  }

  // UI CB
  @Override
  public void onUI(PXInappProduct product, int idlayout) {
      if( idlayout == 0 || idlayout == 1)  {
    	  
    	  //wait end of SDK UI
          return;
      }
      startTimer();
  }
}
