/*
 * Runs the real service under Robolectric with native graphics, drawing into a bitmap handed out
 * by the FrameSurface shadow, and counts pixels of the known colours to see what was drawn. attach
 * creates and binds the service, attaches a 320 by 470 engine and shows it; idle advances the main
 * looper's clock so frames get drawn. Static shadow fields, SERVER_HOST and effect are shared
 * between tests, so reset restores them first.
 */
package com.android.app.source.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.android.app.source.util.RequestUtils;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts the wallpaper as Android does: service, bind, attach, then visibility.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { LiveWallpaperServiceTest.NoWallpaperManager.class, LiveWallpaperServiceTest.FrameSurface.class })
public class LiveWallpaperServiceTest {
	// Colours compared by exact ARGB value against frame pixels to tell which scene drew what.
	static final int BG1 = 0xFF1A237E, BG2 = 0xFF1B5E20, FIGURE = 0xFFFF9800, STAR = 0xFFFFEB3B, BUBBLE = 0xFF80DEEA;

	/** Robolectric's own shadow needs an API 36 class; this one leaves WallpaperManager plain. */
	@Implements(WallpaperManager.class)
	public static class NoWallpaperManager {
	}

	/** Valid under NATIVE graphics; hands out a canvas on a bitmap of the surface frame, keeping the last, or none. */
	@Implements(Surface.class)
	public static class FrameSurface {
		/**
		 * Holds the bitmap from the latest lockCanvas call that returned a canvas.
		 */
		static Bitmap frame;
		static int posted;
		static boolean noCanvas;

		@Implementation
		protected boolean isValid() {
			return true;
		}

		@Implementation
		protected Canvas lockCanvas(Rect dirty) {
			if (noCanvas)
				return null;
			frame = Bitmap.createBitmap(dirty.width(), dirty.height(), Bitmap.Config.ARGB_8888);
			return new Canvas(frame);
		}

		@Implementation
		protected void unlockCanvasAndPost(Canvas c) {
			posted++;
		}
	}

	LiveWallpaperService service;
	BaseWallpaperService.WallpaperEngine engine;

	@Before
	public void reset() {
		RequestUtils.SERVER_HOST = System.getProperty("SERVER_HOST", "http://127.0.0.1:9/and/");
		// effect is static, so a value set by one test would carry into the next without this;
		// startsAndDrawsFrames expects stars with 1.
		BaseWallpaperService.effect = 1;
		FrameSurface.noCanvas = false;
	}

	void attach() throws Exception {
		service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		IWallpaperEngine[] wrapper = new IWallpaperEngine[1];
		IWallpaperConnection conn = new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine e, int displayId) {
				wrapper[0] = e;
			}
			public void engineShown(IWallpaperEngine e) {
			}
			public android.os.ParcelFileDescriptor setWallpaper(String name) {
				return null;
			}
			public void onWallpaperColorsChanged(android.app.WallpaperColors c, int d) {
			}
			public void onLocalWallpaperColorsChanged(android.graphics.RectF a, android.app.WallpaperColors c, int d) {
			}
		};
		// Binding returns the wallpaper service binder; attach asks for 320 by 470, and the engine
		// arrives through attachEngine once the looper idles.
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(LiveWallpaperService.SERVICE_INTERFACE)))
				.attach(conn, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 320, 470, new Rect(), 0, 1, null);
		shadowOf(Looper.getMainLooper()).idle();
		engine = ReflectionHelpers.getField(wrapper[0], "mEngine");
		engine.onVisibilityChanged(true);
		// Showing the engine and idling 50 ms lets at least one frame be drawn before tests read
		// it.
		idle(50);
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// Scans every pixel: 320 by 470 is 150400 pixels, so the tests' threshold of 100000 means most
	// of the screen.
	static int count(int color) {
		int n = 0;
		for (int y = 0; y < FrameSurface.frame.getHeight(); y++)
			for (int x = 0; x < FrameSurface.frame.getWidth(); x++)
				if (FrameSurface.frame.getPixel(x, y) == color)
					n++;
		return n;
	}

	void touch(float x0, float y0, float x1, float y1) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
		idle(20);
	}

	@Test
	public void startsAndDrawsFrames() throws Exception {
		attach();
		assertEquals(320, FrameSurface.frame.getWidth());
		assertTrue(count(BG1) > 100000);
		assertTrue(count(FIGURE) > 0);
		assertTrue(count(STAR) > 0);
		try (FileOutputStream out = new FileOutputStream("target/frame.png")) {
			FrameSurface.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int posted = FrameSurface.posted;
		idle(100);
		assertTrue(FrameSurface.posted > posted + 5);
		engine.onVisibilityChanged(false);
		posted = FrameSurface.posted;
		idle(100);
		assertEquals(posted, FrameSurface.posted);
	}

	@Test
	public void noCanvasStopsFramesUntilShownAgain() throws Exception {
		attach();
		// With no canvas, frames stop, and a further 100 ms shows they are not retried; only
		// showing the engine again restarts them.
		FrameSurface.noCanvas = true;
		idle(100);
		int posted = FrameSurface.posted;
		idle(100);
		assertEquals(posted, FrameSurface.posted);
		FrameSurface.noCanvas = false;
		engine.onVisibilityChanged(true);
		idle(100);
		assertTrue(FrameSurface.posted > posted + 5);
	}

	@Test
	public void effectPreferenceAddsBubbles() throws Exception {
		attach();
		// commit writes at once; the test expects the service to react by leaving one bubble scene
		// and no star pixels, and effect 3 then empties the list.
		service.prefs.edit().putInt("effect", 2).commit();
		idle(20);
		assertEquals(1, service.getDynamicList().size());
		assertTrue(count(BUBBLE) > 0);
		assertEquals(0, count(STAR));
		service.prefs.edit().putInt("effect", 3).commit();
		assertEquals(0, service.getDynamicList().size());
	}

	@Test
	public void swipesAndTapsSwitchBackground() throws Exception {
		BaseWallpaperService.effect = 0;
		attach();
		// A 100-pixel drag from right to left moves the index from 0 to 1.
		touch(200, 100, 100, 110);
		assertEquals(1, service.getSelectedIndex(0));
		assertTrue(count(BG2) > 100000);
		service.prefs.edit().putBoolean("lockScenePref", true).commit();
		touch(200, 100, 100, 110);
		assertEquals(1, service.getSelectedIndex(0));
		service.prefs.edit().putBoolean("lockScenePref", false).commit();
		// A one-pixel move counts as a tap on the left half, stepping back with wrap-around: 1 to
		// 0, then 0 to 2.
		touch(50, 100, 51, 100);
		assertEquals(0, service.getSelectedIndex(0));
		touch(50, 100, 51, 100);
		assertEquals(2, service.getSelectedIndex(0));
	}

	@Test
	public void offsetsScrollBackground() throws Exception {
		BaseWallpaperService.effect = 0;
		attach();
		// The x pixel offset is -600; column 30 still shows the first background while column 50
		// is transparent, so the shifted image ends between them.
		engine.onOffsetsChanged(1, 0, 0.5f, 0, -600, 0);
		idle(20);
		assertEquals(BG1, FrameSurface.frame.getPixel(30, 10));
		assertEquals(0, FrameSurface.frame.getPixel(50, 10));
	}

	@Test
	public void startPostsUpdateOnlyForNewerVersion() throws Exception {
		// No notification for version 1 and one for version 2 means the test relies on the
		// installed version code being 1.
		String[] offer = { "1||wallpaper-1.apk" };
		Semaphore served = new Semaphore(0);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/and/update", ex -> {
			byte[] body = offer[0].getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			served.release();
		});
		server.start();
		try {
			RequestUtils.SERVER_HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/and/";
			NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Robolectric.buildService(LiveWallpaperService.class).create();
			assertTrue(served.tryAcquire(10, TimeUnit.SECONDS));
			// The notification would follow the response, so a short wait gives it time before
			// checking that none exists.
			Thread.sleep(300);
			assertEquals(0, shadowOf(nm).size());

			offer[0] = "2||wallpaper-2.apk";
			Robolectric.buildService(LiveWallpaperService.class).create();
			// Polls for up to about ten seconds, as the update thread runs apart from the looper.
			for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++)
				Thread.sleep(100);
			Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			// The expected data is the relative path passed through normalizeUrl, the same call
			// checkUpdate makes.
			assertEquals(RequestUtils.normalizeUrl("wallpaper-2.apk"), open.getDataString());
		} finally {
			server.stop(0);
		}
	}
}
