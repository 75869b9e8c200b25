/*
 * Static fields carry the record settings from the script module to TCVideoRecordActivity, which
 * reads them in onCreate, setMusic, onClick and onRecordComplete. Every field the screen needs
 * must be set before the screen starts, because the screen never checks them.
 */
package com.dorrobex.tencent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;

/**
 * The settings that startVideoRecordActivity stores for the record screen.
 */
public class TencentCameraUtils {

	/**
	 * This is the call that the record screen answers with "Complete" once its publish ends.
	 */
	public static UZModuleContext moduleContext;
	public static String signature;
	public static boolean isRestrictImport;
	public static boolean isMusic;
	public static String importText;
	public static boolean isCustomMusic;
	public static boolean isDownloadBtn;
	public static boolean isLive;
	public static String musicPath;
	/**
	 * This is a percentage that setMusic divides by 100, so 80 becomes 0.8f. It is unboxed there,
	 * so it must not be null whenever music plays.
	 */
	public static Double musicVolume;
	public static boolean isUploadPic;
	/**
	 * The finish button compares this with the recorded milliseconds.
	 */
	public static int mMinDuration;
	public static int mMaxDuration;
	public static int mAspectRatio;
	public static int mRecordResolution;
	public static int mBiteRate;
	public static int mFps;
	public static int mGop;
	public static boolean needEditer;
	public static boolean isFront;
	public static boolean isBeauty;
	public static Bitmap mWaterMarkLogo;

	/**
	 * decodeFile gives null for a file it cannot read, and the record screen then sets no
	 * watermark because it checks for null.
	 */
	public static void setWaterMarkLogo(String path) {
		mWaterMarkLogo = BitmapFactory.decodeFile(path);
	}

	/** The file of a path, a leading file:// dropped; null for a null or empty path. */
	public static File getRealPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		if (path.startsWith("file://")) {
			path = path.substring(7);
		}
		return new File(path);
	}
}
