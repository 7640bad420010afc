package com.android.app.source.wallpager;

import android.service.wallpaper.WallpaperService;

import com.android.app.source.wallpager.scene.BackgroupScene;

/**
 * What scenes and listeners can reach of the running wallpaper: the service, its background scene
 * and the shared device info.
 */
public interface WallpaperServiceContext {
	public abstract WallpaperService getWallpaperService();
	public abstract BackgroupScene getBackgroupScene();
	public abstract DeviceInfo getDeviceInfo();
	
}
