/*
 * One background thread per publish posts the video and then the optional cover, each in its own
 * POST, and sends one final result to the listener captured when publishVideo is called. Progress
 * counts both files against a single total, so it climbs to 100 percent across them. A generation
 * counter lets canclePublish abandon running uploads without holding their threads. A result is
 * reported only if no cancel came after its publish began.
 */
package com.dorrobex.tencent.videoupload;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes a video, and its cover when there is one, to the video-on-demand service at the address
 * in the system property vod.url. Each file is the body of a POST; the service answers
 * {"code":0,"message":"…","fileId":"…","url":"…"}.
 */
public class TXUGCPublish {

	/**
	 * This is sent as the customKey query parameter of every POST.
	 */
	private final String mCustomKey;
	private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
	/** Raised by canclePublish: a publish started under an older value stops and reports nothing. */
	private final AtomicInteger mGeneration = new AtomicInteger();

	/**
	 * The context is not kept.
	 */
	public TXUGCPublish(Context context, String customKey) {
		mCustomKey = customKey;
	}

	public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
		mListener = listener;
	}

	/** Publishes on a background thread, reporting to the listener set when it is called. */
	public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
		// The listener is captured now, so a later setListener does not redirect this publish.
		// setListener must come first, because the captured listener is called with no null check.
		final TXUGCPublishTypeDef.ITXVideoPublishListener listener = mListener;
		final int generation = mGeneration.get();
		new Thread(new Runnable() {
			@Override
			public void run() {
				TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
				try {
					File video = new File(param.videoPath);
					File cover = param.coverPath == null ? null : new File(param.coverPath);
					// The combined total drives progress, for example a 100000-byte video plus a
					// 500-byte cover gives 100500.
					long total = video.length() + (cover == null ? 0 : cover.length());
					JSONObject answer = post(param.signature, video, 0, total, listener, generation);
					result.retCode = answer.getInt("code");
					result.descMsg = answer.optString("message");
					// The cover is posted only after the video is accepted. A refusal such as code
					// 1001 ends the publish with no videoId or videoURL.
					if (result.retCode == 0) {
						result.videoId = answer.getString("fileId");
						result.videoURL = answer.getString("url");
						if (cover != null) {
							// The cover starts counting at the video's length, so progress goes on
							// from 100000 to 100500 instead of restarting.
							answer = post(param.signature, cover, video.length(), total, listener, generation);
							// The cover's answer replaces the code and message, so a refused cover
							// makes retCode non-zero even though videoId and videoURL are already
							// set.
							result.retCode = answer.getInt("code");
							result.descMsg = answer.optString("message");
							result.coverURL = answer.optString("url", null);
						}
					}
				} catch (IOException | JSONException e) {
					result.retCode = -1;
					result.descMsg = e.toString();
				}
				// If canclePublish ran since this publish began, the result, including a -1 from
				// the cancel, is dropped.
				if (generation == mGeneration.get()) {
					listener.onPublishComplete(result);
				}
			}
		}).start();
		// The method always returns 0 at once, and every outcome comes only through the listener.
		return 0;
	}

	/**
	 * Only publishes started before this call stop. Later ones run normally.
	 */
	public void canclePublish() {
		mGeneration.incrementAndGet();
	}

	private JSONObject post(String signature, File file, long sentBefore, long total,
			TXUGCPublishTypeDef.ITXVideoPublishListener listener, int generation) throws IOException, JSONException {
		// Without the vod.url property, the address begins with "null?", new URL throws
		// MalformedURLException, and the publish reports -1.
		URL url = new URL(System.getProperty("vod.url") + "?signature=" + encode(signature)
				+ "&customKey=" + encode(mCustomKey) + "&name=" + encode(file.getName()));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The body is streamed with exactly the file's length. A file whose size changes
			// during the upload makes the request fail.
			connection.setFixedLengthStreamingMode(file.length());
			long sent = sentBefore;
			try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					// The cancel check runs before each 8 KB chunk, so a cancel mid-file stops
					// within one chunk.
					if (generation != mGeneration.get()) {
						throw new IOException("publish cancelled");
					}
					out.write(buffer, 0, n);
					sent += n;
					// Progress is reported once per chunk on this background thread.
					listener.onPublishProgress(sent, total);
				}
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			// getInputStream throws for an HTTP error status, so such an answer becomes -1.
			// Refusals sent with status 200, such as code 1001, keep their own code.
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					answer.write(buffer, 0, n);
				}
			}
			// A body that is not JSON throws JSONException, which also becomes -1.
			return new JSONObject(answer.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	private static String encode(String value) throws IOException {
		// A null value is sent as empty. A publish with no signature therefore sends signature=
		// and gets the service's refusal.
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
