/*
 * Supplies the base service's hooks. loadResources decodes every bitmap and builds the background
 * and figure scenes, and the add methods append a fresh star or bubble scene to dynamicList using
 * the kept bitmaps. The service is its own action listener, so touch callbacks step the index
 * stored through writeSelectedIndex, which BackgroupScene rereads in setup. checkUpdate runs a
 * network request on its own thread and ends in notifyUpdate when a newer version is offered.
 */
package com.android.app.source.wallpager;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.android.app.source.R;
import com.android.app.source.util.OpenLog;
import com.android.app.source.util.RequestUtils;
import com.android.app.source.util.StringUtils;
import com.android.app.source.wallpager.scene.BackgroupScene;
import com.android.app.source.wallpager.scene.BubbleDynamicScene;
import com.android.app.source.wallpager.scene.DecorateScene;
import com.android.app.source.wallpager.scene.Scene;
import com.android.app.source.wallpager.scene.StarDynamicScene;

/**
 * The wallpaper Android starts: three backgrounds, a figure, stars or bubbles. Swipes and taps
 * switch the background unless the scene is locked.
 */
public class LiveWallpaperService extends BaseWallpaperService implements WallpagerActionListener {
	/**
	 * Fixed order of three images; its length is the modulus that wraps switchBackgroup.
	 */
	private Bitmap[] backgrounds;
	private Bitmap star;
	private Bitmap bubble;
	private BackgroupScene backgroupScene;
	private Scene decorateScene;

	/**
	 * Off the main thread, asks SERVER_HOST for "versionCode||url" and posts a notification when
	 * the offered version is newer than the installed one. A failure is only logged.
	 */
	@Override
	public void checkUpdate() {
		new Thread() {
			public void run() {
				try {
					RestTemplate template = RequestUtils.getTemplate();
					// Adds a String converter only when the template has none, so the body can be
					// read as text; a template that already has converters is used as it is.
					if (template.getMessageConverters().isEmpty()) {
						template.getMessageConverters().add(new StringHttpMessageConverter());
					}
					String answer = template.exchange(RequestUtils.SERVER_HOST + "update", HttpMethod.GET,
							new HttpEntity<Object>(RequestUtils.getHttpHeaders()), String.class).getBody();
					if (StringUtils.isEmpty(answer)) {
						return;
					}
					// With a body of "2||wallpaper-2.apk", parts[0] is 2 and parts[1] is the
					// relative path; a non-numeric code or a missing second part throws and is
					// only logged.
					String[] parts = answer.split(RequestUtils.SPLIT_PATTERN);
					if (Integer.parseInt(parts[0]) > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
						notifyUpdate(RequestUtils.normalizeUrl(parts[1]));
					}
				} catch (Exception e) {
					OpenLog.d(TAG, "checkUpdate failed: " + e);
				}
			}
		}.start();
	}

	private void notifyUpdate(String url) {
		OpenLog.d(TAG, "update at " + url);
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Android accepts creating a channel whose id already exists, so every check can call
		// this; the fixed notification id 1 makes a later offer replace an earlier notification.
		nm.createNotificationChannel(new NotificationChannel("update", getString(R.string.update_channel),
				NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
				PendingIntent.FLAG_IMMUTABLE);
		nm.notify(1, new Notification.Builder(this, "update").setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(getString(R.string.update_title)).setContentText(getString(R.string.update_text))
				.setContentIntent(open).setAutoCancel(true).build());
	}

	@Override
	public void loadResources() {
		// Decoded once per load; index 0 is background1, matching the default passed to
		// getSelectedIndex.
		backgrounds = new Bitmap[] { decode(R.drawable.background1), decode(R.drawable.background2),
				decode(R.drawable.background3) };
		backgroupScene = new BackgroupScene(this, backgrounds);
		decorateScene = new DecorateScene(deviceInfo, decode(R.drawable.figure));
		star = decode(R.drawable.star);
		bubble = decode(R.drawable.bubble);
	}

	private Bitmap decode(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

	@Override
	public BackgroupScene getBackgroupScene() {
		return backgroupScene;
	}

	@Override
	public Scene getDecorateScene() {
		return decorateScene;
	}

	@Override
	public void addStarDynamicScrene() {
		dynamicList.add(new StarDynamicScene(deviceInfo, star));
	}

	@Override
	public void addBubbleDynamicScrene() {
		dynamicList.add(new BubbleDynamicScene(deviceInfo, bubble));
	}

	@Override
	public WallpagerActionListener getWallpagerActionListener() {
		return this;
	}

	/**
	 * Steps the selected background, wrapping around, and stores it. Nothing changes while locked.
	 */
	private void switchBackgroup(int step) {
		// Adding n before the modulo keeps the index non-negative: with 3 backgrounds, index 0 and
		// step -1 give (0 - 1 + 3) % 3 = 2, and index 2 with step 1 gives (2 + 1 + 3) % 3 = 0.
		if (!lockScene) {
			int n = backgrounds.length;
			writeSelectedIndex((getSelectedIndex(0) + step + n) % n);
		}
	}

	/**
	 * Left and up advance to the next background; right and down go back one.
	 */
	public void moveLeft(WallpaperServiceContext server) {
		switchBackgroup(1);
	}

	public void moveRight(WallpaperServiceContext server) {
		switchBackgroup(-1);
	}

	public void moveUp(WallpaperServiceContext server) {
		switchBackgroup(1);
	}

	public void moveDown(WallpaperServiceContext server) {
		switchBackgroup(-1);
	}

	/**
	 * A tap without movement goes back on the left side of the screen and forward on the right.
	 */
	public void nonMoveClick(WallpaperServiceContext server, boolean isLeftScreen) {
		switchBackgroup(isLeftScreen ? -1 : 1);
	}
}
