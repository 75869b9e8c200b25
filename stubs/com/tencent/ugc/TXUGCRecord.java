// Stand-in for the Tencent video SDK's recorder (camera and encoder: a device and a renderer). It shows
// nothing and records nothing; as its licence server never verifies a licence, startRecord refuses.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

	private static TXUGCRecord sInstance;

	public static synchronized TXUGCRecord getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TXUGCRecord();
		}
		return sInstance;
	}

	public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
	}

	public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView videoView) {
		return 0;
	}

	public void setAspectRatio(int aspectRatio) {
	}

	public void setBeautyDepth(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
	}

	public void setWatermark(Bitmap watermark) {
	}

	public int setBGM(String path) {
		return 0;
	}

	public boolean setBGMVolume(float volume) {
		return true;
	}

	/**
	 * Always refuses with the licence error, whatever the paths, unlike the SDK, which records
	 * once licensed.
	 */
	public int startRecord(String videoPath, String coverPath) {
		return TXRecordCommon.START_RECORD_ERR_LICENCE_VERIFICATION_FAILED;
	}

	public int stopRecord() {
		return 0;
	}

	public void stopCameraPreview() {
	}
}
