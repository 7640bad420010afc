package com.android.app.source.wallpager;

/**
 * Receives gestures recognized by the wallpaper engine's touch handling; nonMoveClick's
 * isLeftScreen is true when the press started in the left half of the screen.
 */
public interface WallpagerActionListener {
	public void moveLeft(WallpaperServiceContext server);
	public void moveRight(WallpaperServiceContext server);
	public void moveUp(WallpaperServiceContext server);
	public void moveDown(WallpaperServiceContext server);
	
	public void nonMoveClick(WallpaperServiceContext server,boolean isLeftScreen);
}
