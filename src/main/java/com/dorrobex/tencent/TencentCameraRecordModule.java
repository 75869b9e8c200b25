/*
 * Exposes JavaScript-callable methods for a web-view app module: setting the video SDK licence,
 * launching the recording activity, publishing recorded videos, and uploading or downloading files
 * through a COS client. Each recording option is read from the caller's UZModuleContext,
 * range-checked and copied into static fields of TencentCameraUtils before TCVideoRecordActivity
 * starts. Video publishing reuses one TXUGCPublish while the customKey stays the same. File
 * transfers need jsmethod_initUploadService to run first to create the shared cosXmlService.
 * Replies go back to the calling context as JSON with a "status" flag through the
 * successPublic/errorPublic helpers and the listener inner classes, and onClean cancels and drops
 * both clients.
 */
package com.dorrobex.tencent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrobex.tencent.editvideo.TCMusicManager;
import com.dorrobex.tencent.record.TCBGMInfo;
import com.dorrobex.tencent.record.TCUtils;
import com.dorrobex.tencent.record.TCVideoRecordActivity;
import com.dorrobex.tencent.videoupload.TXUGCPublish;
import com.dorrobex.tencent.videoupload.TXUGCPublishTypeDef;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.ugc.TXUGCBase;
import com.uzmap.pkg.uzapp.UZApplication;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.text.DecimalFormat;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentCameraRecordModule extends UZModule {

	/**
	 * Context of the hosting web view, taken once in the constructor and passed to the UGC licence
	 * calls.
	 */
	private Context selfContext;
	/**
	 * Publisher kept between uploads so jsmethod_cancleUploadMp4 can reach it; null until the
	 * first upload and again after onClean.
	 */
	private TXUGCPublish  mTxugcPublish;
	/**
	 * The customKey the current publisher was built with, compared on each upload to decide
	 * whether a new publisher is needed.
	 */
	private String mCustomKey;
	/**
	 * COS client shared by uploadFile and downloadFile; set only by jsmethod_initUploadService and
	 * reset to null by onClean.
	 */
	private CosXmlService cosXmlService;

	public TencentCameraRecordModule(UZWebView webView) {
		super(webView);
		selfContext = webView.getContext();
	}

	/**
	 * 设置licence
	 * moduleContext.ugcLicenceUrl 视频特效licenceUrl
	 * moduleContext.ugcKey 视频特效Key
	 */
	public void jsmethod_setLicence(final UZModuleContext moduleContext) {
		// Both values are required; if either is empty nothing is configured and the caller gets
		// an error reply.
		String ugcLicenceUrl = moduleContext.optString("ugcLicenceUrl");
		String ugcKey = moduleContext.optString("ugcKey");
		if (!TextUtils.isEmpty(ugcLicenceUrl) && !TextUtils.isEmpty(ugcKey)) {
			// Logging on the live SDK is configured before the licence is handed to the UGC SDK
			// instance.
			TXLiveBase.setConsoleEnabled(false);
			TXLiveBase.setLogLevel(2);
			TXUGCBase.getInstance().setLicence(selfContext, ugcLicenceUrl, ugcKey);
			successPublic(moduleContext);
		} else {
			errorPublic(moduleContext, "ugcLicenceUrl or ugcKey is not null");
		}

	}

	/**
	 * 获取licence内部信息
	 * moduleContext"licence" 包含Licence License 信息，便于排查问题
	 */
	public void jsmethod_getLicenceInfo(final UZModuleContext moduleContext) {
		// successPublicKey stores a null or empty result as "" under the "licence" key, so the key
		// is always present.
		String licenceInfo = TXUGCBase.getInstance().getLicenceInfo(selfContext);
		successPublicKey(moduleContext,"licence",licenceInfo);
	}


	/**
	 * 启动视频录制activity
	 *moduleContext.signature 腾讯平台秘钥
	 */
	public void jsmethod_startVideoRecordActivity(final UZModuleContext moduleContext) {
		// Kept in a static field so code outside this method can reply to the same caller; each
		// launch replaces the previous context.
		TencentCameraUtils.moduleContext = moduleContext;

		// Maps the JS value to the internal code: 1 stays 1, 2 becomes 0, and 0 or any other value
		// gives 2; for example, aspectRatio 2 gives mAspectRatio 0.
		int aspectRatio = moduleContext.optInt("aspectRatio", 0);
		int mAspectRatio = 2;
		if (aspectRatio == 1) {
			mAspectRatio = 1;
		} else if (aspectRatio == 2) {
			mAspectRatio = 0;
		}

		// Only 1 and 2 pass through; the default 0 and any other value give 0.
		int recordResolution = moduleContext.optInt("recordResolution", 0);
		int mRecordResolution = 0;
		if (recordResolution == 1) {
			mRecordResolution = 1;
		} else if (recordResolution == 2) {
			mRecordResolution = 2;
		}

		// Values below 600 are raised to 600, but values above 4800 fall back to the default 2400
		// instead of being capped: 300 gives 600, 5000 gives 2400, and 3000 is kept.
		int mBiteRate = moduleContext.optInt("biteRate", 2400);
		if (mBiteRate < 600) {
			mBiteRate = 600;
		} else if (mBiteRate > 4800) {
			mBiteRate = 2400;
		}

		// Same pattern as the bitrate: below 15 becomes 15 and above 30 becomes the default 20, so
		// 10 gives 15 and 60 gives 20.
		int mFps = moduleContext.optInt("fps", 20);
		if (mFps < 15) {
			mFps = 15;
		} else if (mFps > 30) {
			mFps = 20;
		}

		// A gop below 1 becomes 1 and one above 10 becomes the default 3, so 0 gives 1 and 12
		// gives 3.
		int mGop = moduleContext.optInt("gop", 3);
		if (mGop < 1) {
			mGop = 1;
		} else if (mGop > 10) {
			mGop = 3;
		}

		// Paths from the JS side go through makeRealPath before use; the watermark is set only
		// when a logo is supplied.
		String logo = moduleContext.optString("logo");
		if (!TextUtils.isEmpty(logo)) {
			TencentCameraUtils.setWaterMarkLogo(makeRealPath(logo));
		}

		// An empty signature leaves TencentCameraUtils.signature unassigned here.
		String signature = moduleContext.optString("signature");
		if (!TextUtils.isEmpty(signature)) {
			TencentCameraUtils.signature = signature;
		}
		// Durations arrive in seconds and are multiplied by 1000 before being stored, so the
		// defaults 5 and 60 become 5000 and 60000.
		int minDuration = moduleContext.optInt("minDuration", 5);
		int maxDuration = moduleContext.optInt("maxDuration", 60);
		boolean needEditer = moduleContext.optBoolean("needEditer", false);
		boolean isFront = moduleContext.optBoolean("isFront", true);
		boolean isBeauty = moduleContext.optBoolean("isBeauty", true);
		boolean isMusic = moduleContext.optBoolean("isMusic", false);
		final boolean isCustomMusic = moduleContext.optBoolean("isCustomMusic", true);
		boolean isDownloadBtn = moduleContext.optBoolean("isDownloadBtn", true);
		final JSONArray musics = moduleContext.optJSONArray("musics");
		String importText = moduleContext.optString("importText");
		String musicPath = moduleContext.optString("musicPath");
		Double musicVolume = moduleContext.optDouble("musicVolume", 50.0);
		boolean isLive = moduleContext.optBoolean("isLive", false);
		boolean isUploadPic = moduleContext.optBoolean("isUploadPic", false);
		TencentCameraUtils.isRestrictImport = moduleContext.optBoolean("isRestrictImport", true);
		// The music list is cleared on this thread before the background thread refills it, so
		// songs from an earlier launch are not kept; the thread may still be adding entries after
		// startActivity below, since nothing waits for it.
		TCMusicManager.getInstance(getContext()).cleanMusics();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Custom songs load only when a musics array is given and isCustomMusic is true;
				// entries with an empty filePath are skipped.
				if (musics != null && isCustomMusic) {
					for (int i = 0; i < musics.length(); i++) {
						JSONObject itemDataObj = musics.optJSONObject(i);
						String imagePath = itemDataObj.optString("imagePath");
						String filePath = itemDataObj.optString("filePath");
						String soneName = itemDataObj.optString("soneName");
						String singerName = itemDataObj.optString("singerName");
						int duration = itemDataObj.optInt("duration", 0);
						if (!TextUtils.isEmpty(filePath)) {
							filePath = makeRealPath(filePath);
							imagePath = makeRealPath(imagePath);
							TCBGMInfo entity = new TCBGMInfo();
							entity.setImageUrl(imagePath);
							entity.setSongName(soneName);
							entity.setPath(filePath);
							entity.setSingerName(singerName);
							entity.setDuration(duration);
							// The display string is derived from the integer duration by
							// TCUtils.duration.
							entity.setFormatDuration(TCUtils.duration(entity.getDuration()));
							TCMusicManager.getInstance(UZApplication.instance()).addMusics(entity);
						}
					}
				}
			}
		}).start();

		// The remaining options are copied into statics; musicPath is only overwritten when a
		// non-empty value is given.
		TencentCameraUtils.isMusic = isMusic;
		TencentCameraUtils.importText = importText;
		TencentCameraUtils.isCustomMusic = isCustomMusic;
		TencentCameraUtils.isDownloadBtn = isDownloadBtn;
		TencentCameraUtils.isLive = isLive;
		if (!TextUtils.isEmpty(musicPath)) {
			TencentCameraUtils.musicPath = makeRealPath(musicPath);
		}
		TencentCameraUtils.musicVolume = musicVolume;
		TencentCameraUtils.isUploadPic = isUploadPic;
		TXCLog.init();
		// The intent carries no extras, so the settings reach the activity only through the
		// TencentCameraUtils fields, and every one of them is assigned before startActivity.
		Intent intent = new Intent(mContext, TCVideoRecordActivity.class);
		TencentCameraUtils.mMinDuration = minDuration * 1000;
		TencentCameraUtils.mMaxDuration = maxDuration * 1000;
		TencentCameraUtils.mAspectRatio = mAspectRatio;
		TencentCameraUtils.mRecordResolution = mRecordResolution;
		TencentCameraUtils.mBiteRate = mBiteRate;
		TencentCameraUtils.mFps = mFps;
		TencentCameraUtils.mGop = mGop;
		TencentCameraUtils.needEditer = needEditer;
		TencentCameraUtils.isFront = isFront;
		TencentCameraUtils.isBeauty = isBeauty;
		startActivity(intent);
	}

	/**
	 * 上传腾讯云视频
	 *  moduleContext.signature 腾讯平台秘钥
	 *  moduleContext.videoPath 需要上传的视频路径
	 *  moduleContext.coverImagePath 视频封面
	 *  moduleContext.customKey 唯一标识
	 */
	public void jsmethod_uploadMp4File(UZModuleContext moduleContext) {
		// Checks run in order (signature, videoPath, then file existence), and the first failure
		// sends one error reply and publishes nothing.
		String signature = moduleContext.optString("signature");
		if (TextUtils.isEmpty(signature)) {
			errorPublic(moduleContext, "signature is not null");
			return;
		}
		String mVideoPath = moduleContext.optString("videoPath");
		String mCoverImagePath = moduleContext.optString("coverImagePath");
		// When customKey is absent, "customID" is used.
		String customKey = moduleContext.optString("customKey", "customID");
		if (TextUtils.isEmpty(mVideoPath)) {
			errorPublic(moduleContext, "videoPath is not null");
			return;
		}
		File videoFile = TencentCameraUtils.getRealPath(makeRealPath(mVideoPath));
		if (videoFile == null || !videoFile.exists()) {
			errorPublic(moduleContext, "videoPath file is not find");
			return;
		}
		// The cover is optional; a cover path whose file does not exist is dropped at the check
		// below without failing the call.
		File coverFile = null;
		if (!TextUtils.isEmpty(mCoverImagePath)) {
			coverFile = TencentCameraUtils.getRealPath(makeRealPath(mCoverImagePath));
		}
		// The publisher is made again when the customKey changes. Each call's progress and
		// completion go to its own moduleContext.
		if (mTxugcPublish == null || !customKey.equals(mCustomKey)) {
			mTxugcPublish = new TXUGCPublish(getContext(), customKey);
			mCustomKey = customKey;
		}
		// A new listener is attached on every call, even when the publisher is reused, so replies
		// go to the latest caller.
		mTxugcPublish.setListener(new MyITXVideoPublishListener(moduleContext));
		TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
		param.signature = signature;
		// The resolved file path is sent, not the raw JS path.
		param.videoPath = videoFile.getPath();
		if (coverFile != null && coverFile.exists()) {
			param.coverPath = coverFile.getPath();
		}
		mTxugcPublish.publishVideo(param);
	}

	@Override
	protected void onClean() {
		super.onClean();
		if (mTxugcPublish != null) {
			mTxugcPublish.canclePublish();
			mTxugcPublish = null;
		}
		if (cosXmlService != null) {
			cosXmlService.cancelAll();
			cosXmlService = null;
		}

	}

	/**
	 * 取消上传
	 */
	public void jsmethod_cancleUploadMp4(UZModuleContext moduleContext) {
		// Only checks that a publisher was created at some point; success is replied right after
		// the cancel call returns.
		if (mTxugcPublish == null) {
			errorPublic(moduleContext, "uploadFile not start");
			return;
		}
		mTxugcPublish.canclePublish();
		successPublic(moduleContext);
	}

	/**
	 * 初始化云服务
	 * isHttps false:http true:https
	 * appid  用户appid
	 * region 访问对象储存服务器地址
	 * secretId 用户secretId
	 * secretKey 用户secretKey
	 * token 非空时使用 SessionCredentialProvider
	 * keyDuration 访问时间 (默认600s)
	 */
	@SuppressLint("DefaultLocale")
	public void jsmethod_initUploadService(UZModuleContext moduleContext) {
		// A second init is rejected while a service exists; onClean is the only place that clears
		// it.
		if (cosXmlService != null) {
			errorPublic(moduleContext, "\u5df2\u7ecf\u521d\u59cb\u5316");
			return;
		}
		String appid = moduleContext.optString("appid");
		String region = moduleContext.optString("region");
		String secretId = moduleContext.optString("secretId");
		String secretKey = moduleContext.optString("secretKey");
		String token = moduleContext.optString("token");

		// keyDuration, 600 unless given, is used only by the short-time credential provider;
		// isHttps defaults to true.
		int keyDuration = moduleContext.optInt("keyDuration", 600);
		boolean isHttps = moduleContext.optBoolean("isHttps", true);
		String mRegion = null;
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(secretId)
				|| TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(region)) {
			errorPublic(moduleContext, "appid,secretId or secretKey is not null");
			return;
		}
		// Matching ignores the case of the input; when no Region's getRegion() value equals the
		// lowercased string, the AP_Beijing value set just below is kept.
		region = region.toLowerCase();
		mRegion = Region.AP_Beijing.getRegion();
		EnumSet<Region> regions = EnumSet.allOf(Region.class);
		for (Region candidate : regions) {
			if (candidate.getRegion().equals(region)) {
				mRegion = candidate.getRegion();
				break;
			}
		}
		CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
				//在 builder() 前可配置一些参数
				.isHttps(isHttps)               //是否是 Https
				.setAppidAndRegion(appid, mRegion)  //设置 appId, Region
				.setDebuggable(false)           //设置 Debug，true 会在控制台打印请求响应日志
				.builder();

		// With no token, secretId and secretKey are used with keyDuration; with a token, a session
		// provider gets the same secrets plus appid, the resolved region and the token.
		if (TextUtils.isEmpty(token)) {
			ShortTimeCredentialProvider localCredentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, keyDuration);
			cosXmlService = new CosXmlService(getContext(), serviceConfig, localCredentialProvider);
		} else {
			SessionCredentialProvider sessionCredentialProvider = new SessionCredentialProvider(secretId, secretKey, appid, mRegion, token);
			cosXmlService = new CosXmlService(getContext(), serviceConfig, sessionCredentialProvider);
		}
		successPublic(moduleContext);
	}


	/**
	 * 上传文件
	 * bucketName
	 * cosPath
	 * srcPath
	 */
	public void jsmethod_uploadFile(final UZModuleContext moduleContext) {
		if (cosXmlService == null) {
			errorPublic(moduleContext, "\u672a\u521d\u59cb\u5316\u4e0b\u8f7d\u670d\u52a1");
			return;
		}
		String bucket = moduleContext.optString("bucketName");
		String cosPath = moduleContext.optString("cosPath");
		String srcPath = moduleContext.optString("srcPath");

		if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(cosPath) || TextUtils.isEmpty(srcPath)) {
			errorPublic(moduleContext, "bucketName\u3001 cosPath or srcPath  is null");
			return;
		}
		// The local file must exist before the request is queued; otherwise the caller gets an
		// error and no request is made.
		File file = TencentCameraUtils.getRealPath(makeRealPath(srcPath));
		if (file == null || !file.exists()) {
			errorPublic(moduleContext, "srcPath file is not find");
			return;
		}
		// The put runs asynchronously; onStart is replied at once with progress -1, so the reply
		// has no progress field and comes before any progress or result reply.
		PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, file.getPath());
		putObjectRequest.setProgressListener(new MyQCloudProgressListener(moduleContext));
		cosXmlService.putObjectAsync(putObjectRequest, new MyCosXmlResultListener(moduleContext, "upload"));
		successPublic(moduleContext, "onStart", -1);
	}

	/**
	 * 下载cos文件
	 * bucketName
	 * cosPath
	 * savePath
	 */
	public void jsmethod_downloadFile(final UZModuleContext moduleContext) {
		if (cosXmlService == null) {
			errorPublic(moduleContext, "\u672a\u521d\u59cb\u5316\u4e0b\u8f7d\u670d\u52a1");
			return;
		}
		String bucket = moduleContext.optString("bucketName");
		String cosPath = moduleContext.optString("cosPath");
		String savePath = moduleContext.optString("savePath");
		if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(cosPath) || TextUtils.isEmpty(savePath)) {
			errorPublic(moduleContext, "bucketName, cosPath or savePath is null");
			return;
		}
		// Any file already at savePath is deleted before the request so the download starts from
		// an empty target; the delete result is not checked.
		savePath = makeRealPath(savePath);
		File file = new File(savePath);
		if (file.exists()) {
			file.delete();
		}

		GetObjectRequest getObjectRequest = new GetObjectRequest(bucket, cosPath, savePath);
		getObjectRequest.setProgressListener(new MyQCloudProgressListener(moduleContext));
		// Only download results use the "download" type, so their success reply carries no
		// AccessUrl.
		cosXmlService.getObjectAsync(getObjectRequest, new MyCosXmlResultListener(moduleContext, "download"));
		successPublic(moduleContext, "onStart", -1);
	}


	public void successPublic(UZModuleContext moduleContext) {
		// Replies only {"status":true}; a null context skips the reply.
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
		} catch (JSONException e) {
		}
		if (moduleContext != null) {
			moduleContext.success(ret, false);
		}
	}

	/**
	 * Replies with status true plus one caller-chosen key whose value is never null.
	 */
	public void successPublicKey(UZModuleContext moduleContext, String key, String value) {
		JSONObject ret = new JSONObject();

		try {
			ret.put("status", true);
			if (TextUtils.isEmpty(value)) {
				ret.put(key, "");
			} else {
				ret.put(key, value);
			}
		} catch (JSONException e) {
		}
		if (moduleContext != null) {
			moduleContext.success(ret, false);
		}
	}

	/**
	 * Shared by the onStart replies and publish progress; a negative progress omits the "progress"
	 * field, which is how -1 marks onStart.
	 */
	public void successPublic(UZModuleContext moduleContext, String evenType, int progress) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("evenType", evenType);
			if (progress >= 0) {
				ret.put("progress", progress);
			}
		} catch (JSONException e) {
		}
		if (moduleContext != null) {
			moduleContext.success(ret, false);
		}
	}

	/**
	 * Error replies pass status false as the result and the message in a separate error object.
	 */
	public void errorPublic(UZModuleContext moduleContext, String msg) {
		JSONObject ret = new JSONObject();
		JSONObject error = new JSONObject();
		try {
			ret.put("status", false);
			error.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (moduleContext != null) {
			moduleContext.error(ret, error, false);
		}
	}

	/**
	 * Static and dependent only on its arguments; retCode is always included, while descMsg,
	 * videoId, videoURL and coverURL are added only when non-empty.
	 */
	public static void successPublic(UZModuleContext moduleContext, String evenType, TXUGCPublishTypeDef.TXPublishResult result) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
			ret.put("evenType", evenType);
			JSONObject upload = new JSONObject();
			upload.put("retCode", result.retCode);
			if (!TextUtils.isEmpty(result.descMsg)) {
				upload.put("descMsg", result.descMsg);
			}
			if (!TextUtils.isEmpty(result.videoId)) {
				upload.put("videoId", result.videoId);
			}
			if (!TextUtils.isEmpty(result.videoURL)) {
				upload.put("videoURL", result.videoURL);
			}
			if (!TextUtils.isEmpty(result.coverURL)) {
				upload.put("coverURL", result.coverURL);
			}
			ret.put("upload", upload);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (moduleContext != null) {
			moduleContext.success(ret, false);
		}
	}

	/**
	 * Sends publish progress and the final result to the context captured when the upload was
	 * started.
	 */
	class MyITXVideoPublishListener implements TXUGCPublishTypeDef.ITXVideoPublishListener {
		private UZModuleContext moduleContext;

		public MyITXVideoPublishListener(UZModuleContext module) {
			moduleContext = module;
		}

		@Override
		public void onPublishProgress(long uploadBytes, long totalBytes) {
			// The multiplication is done in long before dividing, and the result is truncated: 512
			// of 2048 bytes gives 25.
			int progress = (int) (100L * uploadBytes / totalBytes);
			successPublic(moduleContext, "Progress", progress);
		}

		@Override
		public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
			// The result object goes to the static overload, which nests the publish fields under
			// "upload".
			successPublic(moduleContext, "Complete", result);
		}
	}

	/**
	 * cos文件上传、下载（成功、失败）状态监听
	 */
	class MyCosXmlResultListener implements CosXmlResultListener {
		private UZModuleContext moduleContext;
		private String mType;

		public MyCosXmlResultListener(UZModuleContext module, String type) {
			moduleContext = module;
			mType = type;
		}

		@Override
		public void onSuccess(CosXmlRequest request, CosXmlResult result) {
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("evenType", "onSuccess");
				if ("upload".equals(mType)) {
					String accessUrl = result.accessUrl;
					if (accessUrl.startsWith("http://") || accessUrl.startsWith("https://")) {
						ret.put("AccessUrl", accessUrl);
					} else {
						ret.put("AccessUrl", "http://" + accessUrl);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (moduleContext != null) {
				moduleContext.success(ret, false);
			}


		}

		@Override
		public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {

			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("evenType", "onFail");
				// The client exception's message is used when present; otherwise the service
				// exception's toString().
				if (clientException != null) {
					ret.put("Message", clientException.getMessage());
				} else {
					ret.put("Message", serviceException.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (moduleContext != null) {
				moduleContext.success(ret, false);
			}
		}
	}

	/**
	 * 当前进度回调
	 */
	class MyQCloudProgressListener implements CosXmlProgressListener {
		private UZModuleContext moduleContext;

		public MyQCloudProgressListener(UZModuleContext module) {
			moduleContext = module;
		}

		@Override
		public void onProgress(long progress, long max) {
			// The percentage is sent as a two-decimal string rather than a number: 1 of 3 bytes
			// gives 33.333… and is sent as "33.33".
			float result = (float) (progress * 100.0 / max);
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("evenType", "onProgress");
				DecimalFormat df = new DecimalFormat("0.00");
				ret.put("progress", df.format(result));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, false);
		}
	}

}
