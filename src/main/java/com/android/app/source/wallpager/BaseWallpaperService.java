/*
 * Runs a scene-based live wallpaper: subclasses supply resources, the background, an optional
 * decorate scene, effect scenes and a gesture listener, and WallpaperEngine drives them. The
 * engine reads preferences when built, records the screen size and runs engineInit once the
 * surface size is known, and starts drawing when it becomes visible. Each frame locks the canvas,
 * sets up and draws the background, decorate and dynamic scenes in that order, then posts itself
 * again after getInternalTimer milliseconds while a canvas was obtained. Swipes and taps become
 * WallpagerActionListener calls, and the static effect picks which dynamic scenes are loaded.
 */
package com.android.app.source.wallpager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.android.app.source.util.OpenLog;
import com.android.app.source.wallpager.scene.DynamicScene;
import com.android.app.source.wallpager.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWallpaperService extends WallpaperService implements WallpaperServiceContext {
	/**
	 * Name of the private SharedPreferences file that holds selectedIndex, lockScenePref and
	 * effect.
	 */
	public static final String PS_KEY = "ye.girllivewallpaper";
	/**
	 * Static, so it is shared by every instance in the process; addDynamicScrene reads it and the
	 * preference listener rewrites it.
	 */
	public static int effect=1;// 1: stars, 2: bubbles
	public abstract void checkUpdate();
	protected DeviceInfo deviceInfo = new DeviceInfo();
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	@Override
	public WallpaperService getWallpaperService() {
		return this;
	}
	protected List<DynamicScene> dynamicList = new ArrayList<DynamicScene>();
	
	public static final String TAG = "WallpaperService";
	/**
	 * Delay in milliseconds between frames, passed to handler.postDelayed.
	 */
	protected int internalTimer=10;
	protected SurfaceHolder mSurfaceHolder;
	protected SharedPreferences prefs;

	protected boolean lockScene = false;

	/**
	 * Guarded by mSurfaceHolder's monitor; set when the surface is created and cleared by hide.
	 */
	protected boolean mSurfaceOK = false;
	protected Handler handler = new Handler();

	
	public BaseWallpaperService() {
		super();
	}

	public abstract WallpagerActionListener getWallpagerActionListener();

	public abstract Scene getDecorateScene();

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public void writeSelectedIndex(int selectedIndex) {
		if (prefs != null) {
			prefs.edit().putInt("selectedIndex", selectedIndex).commit();
		}
	}

	public int getSelectedIndex(int defaultValue) {
		if (prefs != null) {
			return prefs.getInt("selectedIndex", defaultValue);
		}
		return defaultValue;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		checkUpdate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		OpenLog.d(TAG, "onStart 22");
	}

	public boolean surfaceOK() {
		// Synchronizing on a null holder throws NullPointerException, so this needs the engine's
		// onCreate to have stored mSurfaceHolder first.
		synchronized (mSurfaceHolder) {
			return mSurfaceOK;
		}
	}

	public void setSurfaceOK(boolean mSurfaceOK) {
		synchronized (mSurfaceHolder) {
			this.mSurfaceOK = mSurfaceOK;
		}
	}

	/**
	 * Runs on every frame before drawing, so each scene's setup is called once per frame, not once
	 * overall.
	 */
	protected void setups() {
		getBackgroupScene().setup();
		if (getDecorateScene() != null) {
			getDecorateScene().setup();
		}
		for (DynamicScene d : dynamicList) {
			d.setup();
		}
	}

	protected void drawBackgroup(Canvas c) {
		getBackgroupScene().draw(c);
	}

	protected void drawDecorate(Canvas c) {
		Scene s = getDecorateScene();
		if (s != null) {
			s.draw(c);
			// A decorate scene that is also dynamic is advanced and cleared after each draw, just
			// as the scenes in dynamicList are.
			if (s instanceof DynamicScene) {
				 ((DynamicScene) s).nextFrame();
				 ((DynamicScene) s).clear();
			}
			
		}

	}
	
	public void drawDynimicScene(Canvas c) {
		for (DynamicScene d : dynamicList) {
			d.draw(c);
			d.nextFrame();
			d.clear();
		}
	}

	/**
	 * Called at the start of each frame, so a subclass that returns no background scene fails on
	 * the first draw.
	 */
	public void validate() {
		if (getBackgroupScene() == null) {
			throw new RuntimeException("SetBackgroupScene First");
		}
	}

	public List<DynamicScene> getDynamicList() {
		return dynamicList;
	}
	
	public abstract void addBubbleDynamicScrene();

	public abstract void addStarDynamicScrene();

	public void addDynamicScrene() {
		// Effect values other than 1 and 2 add no scenes, leaving the list empty.
		if (effect == 1) {
			addStarDynamicScrene();
		} else if (effect == 2) {
			addBubbleDynamicScrene();
		}
	}

	public abstract void loadResources();
	private boolean init=false;
	/**
	 * Runs once per service instance, guarded by init; later surface changes keep the scenes
	 * already loaded, and only the effect listener replaces them afterwards.
	 */
	public void engineInit() {
		if(!init){
			loadResources();
			getBackgroupScene();
			getDynamicList().clear();
			addDynamicScrene();
			init=true;
		}
	}

	/*******************************************
	 * WallpaperEngine core
	 *******************************************/
	public class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		public static final String TAG = "WallpaperService.WallpaperEngine";

		public WallpaperEngine() {
			super();
			OpenLog.d(TAG, "engineInit");
			// Each new engine opens prefs and registers itself, replacing the service-wide prefs
			// field; lockScene starts from the stored value.
			prefs = BaseWallpaperService.this.getSharedPreferences(PS_KEY,MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
			lockScene = prefs.getBoolean("lockScenePref", false);
		}

		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			mSurfaceHolder = surfaceHolder;
			setTouchEventsEnabled(true);
			OpenLog.d(TAG, "onCreate");
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			OpenLog.d(TAG, "onSurfaceCreated");
			super.onSurfaceCreated(holder);
			setSurfaceOK(true);
		}

		/**
		 * surface changed
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			OpenLog.d(TAG, "onSurfaceChanged");

			// A zero size falls back to the default display's dimensions, so deviceInfo holds a
			// size before engineInit loads scenes.
			if (width > 0 && height > 0) {
				deviceInfo.setScreenHeight(height);
				deviceInfo.setScreenWidth(width);
			} else {
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				deviceInfo.setScreenHeight(wm.getDefaultDisplay().getHeight());
				deviceInfo.setScreenWidth(wm.getDefaultDisplay().getWidth());
			}
			engineInit();
			super.onSurfaceChanged(holder, format, width, height);
		}

		/**
		 * visibility changed
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			OpenLog.d(TAG, "onVisibilityChanged->" + visible);
			deviceInfo.setVisible(visible);
			// Becoming visible draws a frame at once and starts the timed loop; becoming hidden
			// removes any pending frame so nothing is drawn offscreen.
			if (visible == true) {
				draws();
			} else {
				handler.removeCallbacks(runnable);
			}
		}

		/**
		 * Destroy
		 */
		@Override
		public void onDestroy() {
			OpenLog.d(TAG, "onDestroy");
			handler.removeCallbacks(runnable);
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
			if (key.equals("lockScenePref")) {
				lockScene = sp.getBoolean(key, false);

			}else if(key.equals("effect")){
				// The new effect takes effect at once, and its scenes replace the old ones.
				effect=sp.getInt("effect", 1);
				getDynamicList().clear();
				addDynamicScrene();
			}
            
            
			OpenLog.d(TAG, "onSharedPreferenceChanged, key->" + key);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			OpenLog.d(TAG, "onSurfaceDestroyed");
			handler.removeCallbacks(runnable);
			super.onSurfaceDestroyed(holder);
		}

		/**
		 * Stops the loop and marks the surface unusable; drawing resumes only after
		 * onSurfaceCreated sets the flag again and the engine becomes visible.
		 */
		public void hide() {
			deviceInfo.setVisible(false);
			handler.removeCallbacks(runnable);
			setSurfaceOK(false);
		}
		
		
		
		float downX;
		float downY;
		float upX;
		float upY;

		private int MOVE_LEFT_RIGHT_FLAG = 10;
		private int MOVE_UP_DOWN_FLAG = 20;

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			// Only down and up are used, so the gesture is judged from its two end points; moves
			// in between are ignored.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				upX = event.getX();
				upY = event.getY();
				if (upY > deviceInfo.getScreenHeight()
						- deviceInfo.getScreenBottonHeight()) {//如果有底扣的话 去底扣上的交互不处理

				} else {
					// A plain tap has length 0, so dy/length is NaN, asin gives NaN and Math.round
					// returns 0; every swipe test then fails on zero distance and the tap reaches
					// nonMoveClick.
					float dx = Math.abs(upX - downX);
					float dy = Math.abs(upY - downY);
					double length = Math.sqrt(dx * dx + dy * dy);
					int jiaodu = Math.round((float) (Math.asin(dy / length) / Math.PI * 180));// angle in degrees

					// Example: down (100,100), up (50,110) gives dx 50, dy 10, an angle of about
					// 11, so this is a left swipe; horizontal swipes are checked before vertical
					// ones.
					if (downX - upX >= MOVE_LEFT_RIGHT_FLAG && jiaodu <= 45) {//移动距离 并且角度相对水平 滑动起作用
						WallpagerActionListener listener = getWallpagerActionListener();
						if (listener != null) {
							listener.moveLeft(BaseWallpaperService.this);
						}

					} else if (upX - downX >= MOVE_LEFT_RIGHT_FLAG
							&& jiaodu <= 45) {
						WallpagerActionListener listener = getWallpagerActionListener();
						if (listener != null) {
							listener.moveRight(BaseWallpaperService.this);
						}
					} else if (downY - upY >= MOVE_UP_DOWN_FLAG) {
						WallpagerActionListener listener = getWallpagerActionListener();
						if (listener != null) {
							listener.moveUp(BaseWallpaperService.this);
						}
					} else if (upY - downY >= MOVE_UP_DOWN_FLAG) {
						WallpagerActionListener listener = getWallpagerActionListener();
						if (listener != null) {
							listener.moveDown(BaseWallpaperService.this);
						}
					} else if (Math.abs(upX - downX) <= 2
							|| Math.abs(downY - upY) <= 2) {
						WallpagerActionListener listener = getWallpagerActionListener();
						if (listener != null) {
							listener.nonMoveClick(BaseWallpaperService.this,
									downX <= deviceInfo.getScreenWidth() / 2);
						}
					}
				}
				break;
			}
		}
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			OpenLog.d("onOffsetsChanged", "xPixelOffset:" + xPixelOffset);
			// x is stored as a pixel offset, y as the fractional offset.
			deviceInfo.setxOffset(xPixelOffset);
			deviceInfo.setyOffset(yOffset);
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep,
					yOffsetStep, xPixelOffset, yPixelOffset);
		}
		protected void draws() {
			if (deviceInfo.isVisible()) {
				Canvas c = null;
				validate();
				// The holder is fetched again each frame, since it is the monitor that surfaceOK
				// and the drawing block lock.
				mSurfaceHolder = this.getSurfaceHolder();
				try {
					if (surfaceOK()) {
						c = mSurfaceHolder.lockCanvas();
						if (c != null) {
							synchronized (mSurfaceHolder) {
								setups();
								drawBackgroup(c);
								drawDecorate(c);
								drawDynimicScene(c);

							}
						} else {
							// No canvas: nothing gets rescheduled, so the loop stops until the
							// wallpaper is shown again.
						}
					}
				} finally {
					// Unlocking in finally posts the canvas even if a scene throws, so the surface
					// is not left locked.
					if (c != null)
						mSurfaceHolder.unlockCanvasAndPost(c);
				}
				// Rescheduling only after a canvas was obtained ends the loop when the surface is
				// unavailable or not OK.
				if (c != null) {
					handler.postDelayed(runnable, getInternalTimer());
				}
			}

		}

		/**
		 * One runnable per engine, so removeCallbacks can cancel its pending frame.
		 */
		protected final Runnable runnable = new Runnable() {
			public void run() {
				draws();
			}
		};

	}

	public synchronized int getInternalTimer() {
		return internalTimer;
	}

	public synchronized void setInternalTimer(int internalTimer) {
		this.internalTimer = internalTimer;
	}
}
