package com.android.app.source.wallpager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.app.source.R;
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
	private Bitmap[] backgrounds;
	private Bitmap star;
	private Bitmap bubble;
	private BackgroupScene backgroupScene;
	private Scene decorateScene;

	@Override
	public void checkUpdate() {
	}

	@Override
	public void loadResources() {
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
		if (!lockScene) {
			int n = backgrounds.length;
			writeSelectedIndex((getSelectedIndex(0) + step + n) % n);
		}
	}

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

	public void nonMoveClick(WallpaperServiceContext server, boolean isLeftScreen) {
		switchBackgroup(isLeftScreen ? -1 : 1);
	}
}
