/*
 * onCreate copies the stored settings into a custom camera config and starts the preview. The
 * three buttons then start recording, pick music, or stop. Progress callbacks keep mRecordMs,
 * which the finish button checks against the minimum duration. onRecordComplete hands the saved
 * file to TXUGCPublish. Its listener, running on the publish thread, posts the answer to the
 * stored script call onto the UI thread and then closes the screen.
 */
package com.dorrobex.tencent.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.tencent.R;
import com.dorrobex.tencent.TencentCameraRecordModule;
import com.dorrobex.tencent.TencentCameraUtils;
import com.dorrobex.tencent.editvideo.TCMusicManager;
import com.dorrobex.tencent.videoupload.TXUGCPublish;
import com.dorrobex.tencent.videoupload.TXUGCPublishTypeDef;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.util.List;

/**
 * Records a video with the settings in TencentCameraUtils, publishes it with the stored signature
 * and answers the script's startVideoRecordActivity call.
 */
public class TCVideoRecordActivity extends Activity implements TXRecordCommon.ITXVideoRecordListener, View.OnClickListener {

	private TXUGCRecord mTXCameraRecord;
	private TextView mProgressTime;
	/**
	 * This is zero until the first progress callback, so finish pressed before recording counts as
	 * too short whenever a minimum is set.
	 */
	private long mRecordMs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_record);
		mProgressTime = findViewById(R.id.progress_time);
		findViewById(R.id.btn_record).setOnClickListener(this);
		findViewById(R.id.btn_finish).setOnClickListener(this);
		View music = findViewById(R.id.btn_music);
		music.setOnClickListener(this);
		music.setVisibility(TencentCameraUtils.isMusic ? View.VISIBLE : View.GONE);

		mTXCameraRecord = TXUGCRecord.getInstance(getApplicationContext());
		// The listener is set before any recording, so progress and the completed result reach
		// this screen.
		mTXCameraRecord.setVideoRecordListener(this);
		TXRecordCommon.TXUGCCustomConfig config = new TXRecordCommon.TXUGCCustomConfig();
		config.videoResolution = TencentCameraUtils.mRecordResolution;
		config.videoBitrate = TencentCameraUtils.mBiteRate;
		config.videoFps = TencentCameraUtils.mFps;
		config.videoGop = TencentCameraUtils.mGop;
		config.minDuration = TencentCameraUtils.mMinDuration;
		config.maxDuration = TencentCameraUtils.mMaxDuration;
		config.isFront = TencentCameraUtils.isFront;
		mTXCameraRecord.startCameraCustomPreview(config, findViewById(R.id.video_view));
		mTXCameraRecord.setAspectRatio(TencentCameraUtils.mAspectRatio);
		if (TencentCameraUtils.isBeauty) {
			mTXCameraRecord.setBeautyDepth(0, 5, 3, 2);
		}
		if (TencentCameraUtils.mWaterMarkLogo != null) {
			mTXCameraRecord.setWatermark(TencentCameraUtils.mWaterMarkLogo);
		}
		// Music starts here only if isMusic is set and a path is stored. Otherwise the button can
		// still pick a song later.
		if (TencentCameraUtils.isMusic && !TextUtils.isEmpty(TencentCameraUtils.musicPath)) {
			setMusic(TencentCameraUtils.musicPath);
		}
	}

	private void setMusic(String path) {
		mTXCameraRecord.setBGM(path);
		// A stored volume of 50 becomes 0.5f. A null musicVolume throws NullPointerException here.
		mTXCameraRecord.setBGMVolume(TencentCameraUtils.musicVolume.floatValue() / 100);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_record) {
			// The video and its cover share one timestamped name, for example
			// TXUGC_1700000000000.mp4 and TXUGC_1700000000000.jpg, so each pair matches and
			// earlier recordings are not overwritten.
			String name = "TXUGC_" + System.currentTimeMillis();
			int ret = mTXCameraRecord.startRecord(new File(getFilesDir(), name + ".mp4").getPath(),
					new File(getFilesDir(), name + ".jpg").getPath());
			// A non-zero code means no recording started. Its number goes into the toast, for
			// example "Recording refused (code -5)".
			if (ret != 0) {
				Toast.makeText(this, getString(R.string.record_refused, ret), Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.btn_music) {
			// The list is read at each click, so songs added after the screen opened still show
			// up.
			final List<TCBGMInfo> musics = TCMusicManager.getInstance(this).getMusics();
			String[] items = new String[musics.size()];
			for (int i = 0; i < items.length; i++) {
				TCBGMInfo info = musics.get(i);
				items[i] = info.getSongName() + " - " + info.getSingerName() + "  " + info.getFormatDuration();
			}
			new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setMusic(musics.get(which).getPath());
				}
			}).show();
		} else if (mRecordMs < TencentCameraUtils.mMinDuration) {
			Toast.makeText(this, R.string.record_too_short, Toast.LENGTH_SHORT).show();
		} else {
			mTXCameraRecord.stopRecord();
		}
	}

	@Override
	public void onRecordEvent(int event, Bundle param) {
	}

	@Override
	public void onRecordProgress(long milliSecond) {
		mRecordMs = milliSecond;
		// Integer division shows whole seconds, so 1999 ms shows as 1.
		mProgressTime.setText(getString(R.string.record_seconds, milliSecond / 1000));
	}

	@Override
	public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
		// A failed recording only shows a toast. The stored script call gets no answer, and the
		// screen stays open.
		if (result.retCode < 0) {
			Toast.makeText(this, getString(R.string.record_failed, result.descMsg), Toast.LENGTH_SHORT).show();
			return;
		}
		TXUGCPublish publish = new TXUGCPublish(getApplicationContext(), "customID");
		publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
			@Override
			public void onPublishProgress(final long uploadBytes, final long totalBytes) {
				// Publish callbacks arrive on the publish thread, so view updates are posted to
				// the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Multiplying by 100L before dividing keeps small fractions: 1500 of 3000
						// gives 50. Progress only comes after bytes are sent, so totalBytes is
						// never zero here.
						mProgressTime.setText(getString(R.string.publish_progress, (int) (100L * uploadBytes / totalBytes)));
					}
				});
			}

			@Override
			public void onPublishComplete(final TXUGCPublishTypeDef.TXPublishResult publishResult) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The answer goes out before finish. It carries the publish result,
						// including a non-zero retCode.
						TencentCameraRecordModule.successPublic(TencentCameraUtils.moduleContext, "Complete", publishResult);
						finish();
					}
				});
			}
		});
		TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
		param.signature = TencentCameraUtils.signature;
		param.videoPath = result.videoPath;
		// Without isUploadPic, coverPath stays null, and TXUGCPublish posts the video alone.
		if (TencentCameraUtils.isUploadPic) {
			param.coverPath = result.coverPath;
		}
		publish.publishVideo(param);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTXCameraRecord.stopCameraPreview();
	}
}
