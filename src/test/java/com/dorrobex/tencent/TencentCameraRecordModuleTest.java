/*
 * These Robolectric tests call TencentCameraRecordModule's jsmethod_ entry points as the script
 * would, with a fresh local video service and module for each test. They check the answers, the
 * stored settings, the record screen's behaviour, and that the bytes read back from the video
 * service and the file-backed storage service match what was sent.
 */
package com.dorrobex.tencent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dorrobex.tencent.editvideo.TCMusicManager;
import com.dorrobex.tencent.record.TCBGMInfo;
import com.dorrobex.tencent.record.TCVideoRecordActivity;
import com.dorrobex.tencent.videoupload.TXUGCPublish;
import com.dorrobex.tencent.videoupload.TXUGCPublishTypeDef;
import com.tencent.ugc.TXRecordCommon;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vod.VodServer;

@RunWith(RobolectricTestRunner.class)
public class TencentCameraRecordModuleTest {

	private Application mApp;
	private TencentCameraRecordModule mModule;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new service address and a new module, but the static settings in
		// TencentCameraUtils and the music list carry over between tests.
		System.setProperty("vod.url", VodServer.start());
		mApp = RuntimeEnvironment.getApplication();
		mModule = new TencentCameraRecordModule(new UZWebView(mApp));
	}

	/**
	 * The call returns at once. Answers arrive later in the ScriptCall and are read with await.
	 */
	private ScriptCall call(String name, String params) throws Exception {
		ScriptCall context = new ScriptCall(params);
		TencentCameraRecordModule.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(mModule, context);
		return context;
	}

	private File file(String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding with the size makes the content repeatable, so a file of the same size always
		// gets the same bytes.
		new Random(size).nextBytes(bytes);
		return Files.write(new File(mApp.getFilesDir(), name).toPath(), bytes).toFile();
	}

	@Test
	public void licenceJobs() throws Exception {
		// org.json accepts the single-quoted strings used throughout these parameters.
		assertTrue(call("setLicence", "{'ugcLicenceUrl':'https://l.example/a.licence','ugcKey':'k'}").await().getBoolean("status"));
		// Leaving out ugcKey must give an error answer instead of a status.
		assertEquals("ugcLicenceUrl or ugcKey is not null", call("setLicence", "{'ugcLicenceUrl':'u'}").await().getString("msg"));
		assertEquals("", call("getLicenceInfo", "{}").await().getString("licence"));
	}

	@Test
	public void recordScreenPublishesToTheStoredCall() throws Exception {
		ScriptCall start = call("startVideoRecordActivity", "{'signature':'sig','isMusic':true,'aspectRatio':2,'recordResolution':5,"
				+ "'biteRate':5000,'fps':10,'gop':11,'minDuration':2,'musics':[{'filePath':'','soneName':'skipped'},"
				+ "{'filePath':'fs://song.mp3','soneName':'Song','duration':65000}]}");
		// The module does not store these inputs as given: aspectRatio 2 and recordResolution 5
		// must become 0, a bit rate of 5000 must become 2400, fps 10 must become 15 and gop 11
		// must become 3.
		assertEquals(0, TencentCameraUtils.mAspectRatio);
		assertEquals(0, TencentCameraUtils.mRecordResolution);
		assertEquals(2400, TencentCameraUtils.mBiteRate);
		assertEquals(15, TencentCameraUtils.mFps);
		assertEquals(3, TencentCameraUtils.mGop);
		List<TCBGMInfo> musics = TCMusicManager.getInstance(mApp).getMusics();
		// The module fills the list on a background thread, so the test polls up to 100 times 20
		// ms, that is 2 s, before counting.
		for (int i = 0; i < 100 && musics.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(1, musics.size());
		assertEquals(new File(mApp.getFilesDir(), "song.mp3").getPath(), musics.get(0).getPath());
		// 65000 ms is 65 s, which is 1 minute 5 seconds.
		assertEquals("01:05", musics.get(0).getFormatDuration());

		Intent intent = shadowOf(mApp).getNextStartedActivity();
		assertEquals(TCVideoRecordActivity.class.getName(), intent.getComponent().getClassName());
		TCVideoRecordActivity screen = Robolectric.buildActivity(TCVideoRecordActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_music).getVisibility());
		screen.findViewById(R.id.btn_record).performClick();
		// In this environment startRecord refuses with -5, and the screen shows that code in its
		// toast.
		assertEquals("Recording refused (code -5)", ShadowToast.getTextOfLatestToast());
		// 1999 ms is below the stored minimum for minDuration 2, so finish must refuse.
		screen.onRecordProgress(1999);
		screen.findViewById(R.id.btn_finish).performClick();
		assertEquals("The video is too short", ShadowToast.getTextOfLatestToast());

		// The new result has retCode 0, so onRecordComplete publishes it. It has no coverPath, so
		// only the video is posted.
		TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
		result.videoPath = file("recorded.mp4", 3000).getPath();
		screen.onRecordComplete(result);
		// The start call's ending answer is the stored moduleContext's "Complete", sent when the
		// publish finishes.
		JSONObject upload = start.await().getJSONObject("upload");
		assertEquals(0, upload.getInt("retCode"));
		assertArrayEquals(Files.readAllBytes(new File(result.videoPath).toPath()), new URL(upload.getString("videoURL")).openStream().readAllBytes());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void uploadMp4FileAnswersEachCallAndCancels() throws Exception {
		// Cancelling before any upload exists must give an error answer.
		assertEquals("uploadFile not start", call("cancleUploadMp4", "{}").await().getString("msg"));
		assertEquals("signature is not null", call("uploadMp4File", "{'videoPath':'x'}").await().getString("msg"));
		File video = file("video.mp4", 100000);
		File cover = file("cover.jpg", 500);
		String params = "{'signature':'s','videoPath':'" + video + "','coverImagePath':'" + cover + "'}";
		ScriptCall first = call("uploadMp4File", params);
		JSONObject upload = first.await().getJSONObject("upload");
		assertEquals(0, upload.getInt("retCode"));
		// The answer before the final one is the last progress answer, which must reach 100 once
		// the 100500 bytes of both files are sent.
		assertEquals(100, first.answers.get(first.answers.size() - 2).getInt("progress"));
		assertArrayEquals(Files.readAllBytes(video.toPath()), new URL(upload.getString("videoURL")).openStream().readAllBytes());
		assertArrayEquals(Files.readAllBytes(cover.toPath()), new URL(upload.getString("coverURL")).openStream().readAllBytes());
		// A second upload with the same files must also succeed, so one finished upload does not
		// block the next.
		ScriptCall second = call("uploadMp4File", params);
		assertEquals(0, second.await().getJSONObject("upload").getInt("retCode"));

		ScriptCall cancelled = call("uploadMp4File", params);
		// The cancel comes right after the start. Waiting 500 ms gives a Complete answer time to
		// show up if the cancel did not stop the upload.
		assertTrue(call("cancleUploadMp4", "{}").await().getBoolean("status"));
		Thread.sleep(500);
		assertFalse(cancelled.answers.toString().contains("Complete"));
	}

	@Test
	public void publishReportsTheServiceRefusal() throws Exception {
		// The listener is used directly, without the module's upload method. No signature is set,
		// so the service refuses with 1001.
		ScriptCall refused = new ScriptCall("{}");
		TXUGCPublish publish = new TXUGCPublish(mApp, "key");
		publish.setListener(mModule.new MyITXVideoPublishListener(refused));
		TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
		param.videoPath = file("refused.mp4", 10).getPath();
		publish.publishVideo(param);
		JSONObject upload = refused.await().getJSONObject("upload");
		assertEquals(1001, upload.getInt("retCode"));
		assertEquals("signature is empty", upload.getString("descMsg"));
		assertFalse(upload.has("videoId"));
	}

	@Test
	public void storageJobs() throws Exception {
		String init = "{'appid':'125','region':'AP-Guangzhou','secretId':'id','secretKey':'key'}";
		// Before initUploadService, uploadFile must answer with this error msg. A second
		// initUploadService with the same params must then answer a different msg instead of a
		// status.
		assertEquals("\u672a\u521d\u59cb\u5316\u4e0b\u8f7d\u670d\u52a1", call("uploadFile", "{}").await().getString("msg"));
		assertEquals("appid,secretId or secretKey is not null", call("initUploadService", "{'appid':'125'}").await().getString("msg"));
		assertTrue(call("initUploadService", init).await().getBoolean("status"));
		assertEquals("\u5df2\u7ecf\u521d\u59cb\u5316", call("initUploadService", init).await().getString("msg"));
		File src = file("src.bin", 20000);
		String object = "'bucketName':'b','cosPath':'dir/src.bin'";
		ScriptCall upload = call("uploadFile", "{" + object + ",'srcPath':'" + src + "'}");
		assertEquals("http://b-125.cos.ap-guangzhou.myqcloud.com/dir/src.bin", upload.await().getString("AccessUrl"));
		// Progress answers carry a string with two decimals, so the last one reads "100.00".
		assertTrue(upload.answers.toString().contains("\"progress\":\"100.00\""));
		File saved = new File(mApp.getCacheDir(), "saved.bin");
		assertEquals("onSuccess", call("downloadFile", "{" + object + ",'savePath':'" + saved + "'}").await().getString("evenType"));
		assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(saved.toPath()));
		// A cosPath that was never uploaded must end in onFail.
		assertEquals("onFail", call("downloadFile", "{'bucketName':'b','cosPath':'none','savePath':'" + saved + "'}").await().getString("evenType"));
		// After onClean, initUploadService must succeed again instead of saying it is already set
		// up.
		mModule.onClean();
		assertTrue(call("initUploadService", init).await().getBoolean("status"));
	}
}
