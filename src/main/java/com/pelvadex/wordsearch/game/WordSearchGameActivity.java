/*
 * Hosts the game on a SurfaceView whose canvas a background thread locks in a loop, passing it to
 * the current screen manager to draw. Managers sit in an array indexed by screen id (0 splash, 1
 * menu, 2 game, 3 options). changeManager builds each one on first use and re-initializes it on
 * later visits, and managers call it back through BaseManager.mMngCallback. init publishes the
 * context, paint, game state, sound and a UI-thread handler as SharedData statics before any
 * manager exists. Game progress moves between SharedPreferences and GameManager's static arrays.
 * Handler messages become toasts and, on game over, an interstitial ad.
 */
package com.pelvadex.wordsearch.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.initlib.InitLib;
import com.pelvadex.wordsearch.game.data.GameState;
import com.pelvadex.wordsearch.game.data.SharedData;
import com.pelvadex.wordsearch.game.data.SoundDatas;
import com.pelvadex.wordsearch.game.manager.BaseManager;
import com.pelvadex.wordsearch.game.manager.GameManager;
import com.pelvadex.wordsearch.game.manager.ManagerCallBack;
import com.pelvadex.wordsearch.game.manager.MenuManager;
import com.pelvadex.wordsearch.game.manager.OptionManager;
import com.pelvadex.wordsearch.game.manager.SplashManager;
import com.pelvadex.wordsearch.game.util.DrawUtil;
import com.norbelor.lib.BannerPosition;
import com.norbelor.lib.InterstitialCallback;
import com.norbelor.lib.NorbeLor;

public class WordSearchGameActivity extends AppCompatActivity implements SurfaceHolder.Callback,
		ManagerCallBack {
	
	WordSearchGameView mView;
	WordSearchGameThread mThread;
	/**
	 * Allocated in init; slots fill lazily in changeManager.
	 */
	BaseManager[] mManagers = null;
	/**
	 * -1 until the splash is shown; onPause, onResume and dispatchKeyEvent treat -1 as no screen
	 * yet.
	 */
	int mMngId = -1;
	PowerManager.WakeLock mWakeLock;
	/**
	 * Read on every pass of the render loop and cleared from the UI thread in stopThread; volatile
	 * makes that write visible to the loop.
	 */
	volatile boolean mIsRun = false;
	boolean mIsPause = false;
	/**
	 * Set by doLoadDatas from the IS_GAME_SAVED flag; decides whether the game screen resumes the
	 * saved grid.
	 */
	boolean mIsSavedGame = false;
	/**
	 * The last toast, cancelled before a new one is shown so messages replace each other instead
	 * of queuing.
	 */
	private Toast mToast=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		init();

        InitLib.getInstance(getApplicationContext()).reportConversion();

        initializeAds();


	}

    /**
     * Docks the banner named in WordApplication's init at the bottom. Any Throwable from the ad
     * library is caught, so ad setup never aborts onCreate.
     */
    private void initializeAds() {
        try {
            NorbeLor.onCreateActivity(this);

            NorbeLor.placeBanner(this, "MainScreenBottomBanner", BannerPosition.BOTTOM);
        } catch (Throwable e) {
        }

    }

    /**
     * Called from doShowToast on game over, which may run off the UI thread; the ad request itself
     * is posted to the UI thread.
     */
    public void checkIfReadyAndPlayAd() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitial();
            }
        });
    }

    public void showInterstitial() {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both callbacks are empty, so closing the ad or an ad error leaves the game
                // unchanged.
                NorbeLor.showInterstitial("Interstitial", new InterstitialCallback() {
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });

    }
	
	/** Initialize game */
	void init() {
		// Load all datas
		doLoadDatas();
		// Keep screen on
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // Acquired in onResume and released in onPause, keeping the screen on while the activity
	    // is in front.
	    mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getName());
		// Initialize
		mView = findViewById(R.id.wordSearchGameView);
		// The activity receives surface callbacks; surfaceChanged is what starts the game.
		mView.getHolder().addCallback(this);
		mView.requestFocus();
		// These statics are set here, before changeManager creates any manager.
		SharedData.mContext = this;
		SharedData.mApplicationContext = getApplicationContext();
		SharedData.mResources = getResources();
		// Create paint object
		SharedData.mPaint = new Paint();
    	SharedData.mPaint.reset();
		SharedData.mPaint.setAntiAlias(true);
		// Reset game state
		SharedData.mState = new GameState(-1);
		// Create sound object and initialize sounds
		SharedData.mSound = new SoundDatas(this);
		// Initialize message handler
		SharedData.mHandler = new Handler() {
			@Override public void handleMessage(Message msg) {				
				doHandle(msg);
			}
		};
		// Initialize managers
		mManagers = new BaseManager[5];
		// Static, so every manager can switch screens through changeManager.
		BaseManager.mMngCallback = this;
	}

    @Override
    public void onBackPressed() {
	    super.onBackPressed();
    }

    @Override
	public void onStart() {
		super.onStart();
			try {
				NorbeLor.onStartActivity(this);
			} catch (Throwable e) {

			}
	}
	
	@Override
	public void onStop() {
		super.onStop();
			try {
				NorbeLor.onStopActivity(this);
			} catch (Throwable e) {

			}
	}
	
	@Override
	protected void onPause() {
		// Pauses the manager and joins the render thread, but only once a screen exists.
		if(mMngId != -1) {
			mManagers[mMngId].pause();
			stopThread();
		}
		super.onPause(); // Always call the superclass
		if(mWakeLock != null) {
			mWakeLock.release();
		}
	}
	
	@Override
	protected void onResume() {
		// Before any screen exists the thread is left alone; startGame starts it from
		// surfaceChanged.
		if(mMngId != -1) {
			mManagers[mMngId].resume();
			startThread();
		}
		super.onResume(); // Always call the superclass
		if(mWakeLock != null) {
			mWakeLock.acquire(); // Keep Screen On
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			NorbeLor.onDestroyActivity(this);
		} catch (Throwable e) {

		}
		// Saves on every destroy, which also writes IS_GAME_SAVED as true.
		doSaveDatas();
		SharedData.mSound.clearMedia();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Runs on every size change, but startGame acts only the first time, while the state is
		// still -1.
		DrawUtil.setCanvasSize(width, height);
		startGame();
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Joins the render thread so it stops locking the canvas once the surface is gone.
		stopThread();	
	}
	
	void startGame() {
		if(SharedData.mState.getGameState() == -1) {
			// Builds the splash and sets mMngId before the state becomes running and the thread
			// starts, so doAction never indexes the array with -1.
			changeManager(0, 0);
			SharedData.mState.setGameState(0);
			SharedData.mState.setRunning();
			startThread();
		}
	}
	
	void startThread() {
		// The null guard keeps one render thread at a time; mIsRun is set before start so the loop
		// does not exit at once.
		if(mThread == null) {
			mThread = new WordSearchGameThread();
			mIsRun = true;
			mThread.start();
		}
	}
	
	void stopThread() {
		// Clearing mIsRun ends the loop on its next check; interrupt alone would not, since the
		// loop never waits. The join lets no old loop run on beside a new one.
		mIsRun = false;
		if(mThread != null) {
			mThread.interrupt();
			try {
				mThread.join();
			} catch (InterruptedException e) {
			}
		}
		mThread = null;
	}

	/** Do main interface processes */
	void doAction() {
		// While the state is not running, each pass skips drawing but still checks mIsPause.
		if(SharedData.mState.isRunning()) {
			Canvas canvas = mView.lockCanvas();
			// The view returns null when the surface cannot be locked, and this frame is then
			// skipped.
			if(canvas == null) {
				return;
			}
			canvas.drawColor(Color.BLACK);
			try {
				synchronized (canvas) {
					// Updated each frame so that touch events follow screen changes.
					mView.mManager = mManagers[mMngId];
					if(mManagers[mMngId] != null){
						mManagers[mMngId].doAction(canvas);
					}
				}
			} catch (Exception ex) {
				// A manager exception is only printed; finally still posts the canvas, so the
				// surface is not left locked.
				ex.printStackTrace();
			} finally {
				if (canvas != null) {
					mView.unlockCanvas(canvas);
				}
			}
		}	
		// A pause request is applied on the render thread between frames, then cleared.
		if(mIsPause) {
			SharedData.mState.setPaused();
			mIsPause = false;
		}
	}
	
	private class WordSearchGameThread extends Thread {
		@Override
		public void run() {
			// There is no sleep between passes, so frames are drawn as fast as locking and drawing
			// return.
			while(mIsRun) {
					doAction();
			}
		}
	}

	@Override
	public void changeManager(int mngType, int... value) {
		switch(mngType) {
		case 0: // Splash
			mMngId = 0;			
			SharedData.mState.setGameState(0);
			if(mManagers[mMngId] == null) {
				mManagers[mMngId] = new SplashManager();
			} else {
				mManagers[mMngId].initManager();
			}
			break;			
		case 1: // Menu
			mMngId = 1;
			SharedData.mState.setGameState(1);
			// For example changeManager(1, 1) saves progress before showing the menu;
			// changeManager(1, 0) does not.
			if(value[0] == 1) {
				doSaveDatas();			
			}
			if(mManagers[mMngId] == null) {
				mManagers[mMngId] = new MenuManager();				
			} else {
				mManagers[mMngId].initManager();
			}
			break;
		case 2: // Game
			mMngId = 2;
			SharedData.mState.setGameState(2);
			// 0 starts a new game with mIsNewGame 0; any other value reloads the save, and
			// mIsNewGame is 1 only when a saved flag was found.
			if(value[0] == 0) {			
				GameManager.mIsNewGame = 0;
			} else {
				doLoadDatas();
				if(mIsSavedGame) {
					GameManager.mIsNewGame = 1;
				} else {
					GameManager.mIsNewGame = 0;
				}
			}			
			if(mManagers[mMngId] == null) {
				mManagers[mMngId] = new GameManager();
			} else {			
				mManagers[mMngId].initManager();
			}
			break;
		case 3: // Options
			mMngId = 3;
			SharedData.mState.setGameState(3);
			if(mManagers[mMngId] == null) {
				mManagers[mMngId] = new OptionManager();				
			} else {
				mManagers[mMngId].initManager();
			}
			break;
		case 4: // Exit game
			System.exit(0);
			finish();		
			break;
		case 5: // More apps
			// Toasts need the UI thread, and this method may be called from the render thread.
			this.runOnUiThread(new Runnable() {
		          public void run() {
		              Toast.makeText(WordSearchGameActivity.this, "More apps not ready.", Toast.LENGTH_SHORT).show();
		          }
		    });
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Until a screen manager exists, every key event is consumed by returning true.
		if(mMngId == -1 || mManagers[mMngId] == null) {
			return true;
		} else {
			return mManagers[mMngId].applyKeyEvent(event);
		}
	}
	
	void doHandle(Message msg){
		// Expects the toast text under "action"; a missing HANDLE_KEY_GAMEOVER flag reads as
		// false.
		Bundle bundle = msg.getData();
		String toast_text = bundle.getString("action");
		boolean gameover = bundle.getBoolean("HANDLE_KEY_GAMEOVER");

		doShowToast(toast_text, gameover);
	}
	
	void doShowToast(CharSequence text, boolean gover) {
	    if( mToast!=null )
	    	mToast.cancel();
	    
	    mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
	    mToast.show();

        if (gover) {
            checkIfReadyAndPlayAd();
        }

	}
	
	void doSaveDatas(){

        Log.d("WordSearchGameActivity", "doSaveDatas() called with: " );
		SharedPreferences myRef = getSharedPreferences("word_search_game_save_datas",
				MODE_PRIVATE);
        SharedPreferences.Editor editor = myRef.edit();						
        editor.putBoolean("IS_GAME_SAVED", true);
        // 18 word slots, each keyed by field name plus index, such as SAVE_EX3 for slot 3's end x.
        for(int i=0; i < 18; i++) {
        	String strName = "SAVE_WORD" + Integer.toString(i);
        	editor.putString(strName, GameManager.SAVE_WORD[i]);
        	strName = "SAVE_EX" + Integer.toString(i);
        	editor.putInt(strName, GameManager.SAVE_EX[i]);
        	strName = "SAVE_EY" + Integer.toString(i);
         	editor.putInt(strName, GameManager.SAVE_EY[i]);
        	strName = "SAVE_SX" + Integer.toString(i);
         	editor.putInt(strName, GameManager.SAVE_SX[i]);
        	strName = "SAVE_SY" + Integer.toString(i);
         	editor.putInt(strName, GameManager.SAVE_SY[i]);
        	strName = "SAVE_FOUND" + Integer.toString(i);
         	editor.putBoolean(strName, GameManager.SAVE_FOUND[i]);
        }        
        for(int i=0; i < 10; i++) {
        	for(int j=0; j < 10; j++) {
        		// Row and column are joined with no separator, so row 1, column 2 gives
        		// SAVE_LETTER12. The keys stay unique because both indexes are below 10.
        		String strName = "SAVE_LETTER" + Integer.toString(i) + Integer.toString(j);         	
         		editor.putString(strName, GameManager.SAVE_LETTER[i][j]);
        	}
         }        
        // commit writes synchronously before returning, so the save is on disk before onDestroy
        // goes on.
        editor.commit();
	}
	
	void doLoadDatas(){

        Log.d("WordSearchGameActivity", "doLoadDatas() called with: " );
		SharedPreferences myRef = getSharedPreferences("word_search_game_save_datas",
				MODE_PRIVATE);
		mIsSavedGame = myRef.getBoolean("IS_GAME_SAVED", false);
		// Without a save flag, the GameManager arrays and the high score keep their current
		// values.
		if(!mIsSavedGame) {
			return; // Pass
		}
        for(int i=0; i < 18; i++) {
        	String strName = "SAVE_WORD" + Integer.toString(i);
        	// Missing keys fall back to an empty string, 0 or false.
        	GameManager.SAVE_WORD[i] = myRef.getString(strName, "");
        	strName = "SAVE_EX" + Integer.toString(i);
        	GameManager.SAVE_EX[i] = myRef.getInt(strName, 0);
        	strName = "SAVE_EY" + Integer.toString(i);
        	GameManager.SAVE_EY[i] = myRef.getInt(strName, 0);
        	strName = "SAVE_SX" + Integer.toString(i);
        	GameManager.SAVE_SX[i] = myRef.getInt(strName, 0);
        	strName = "SAVE_SY" + Integer.toString(i);
        	GameManager.SAVE_SY[i] = myRef.getInt(strName, 0);
        	strName = "SAVE_FOUND" + Integer.toString(i);
        	GameManager.SAVE_FOUND[i] = myRef.getBoolean(strName, false);
        }        
        for(int i=0; i < 10; i++) {
        	for(int j=0; j < 10; j++) {
        		String strName = "SAVE_LETTER" + Integer.toString(i) + Integer.toString(j);         	
        		GameManager.SAVE_LETTER[i][j] = myRef.getString(strName, "");
        	}
         }       
		SharedData.mHighScore = myRef.getInt("highscore", 0);
	}	
		
}
