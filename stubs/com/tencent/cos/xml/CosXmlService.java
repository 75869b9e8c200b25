// Stand-in for the Tencent cloud storage SDK and its service (neither can be had here): objects are
// files under <java.io.tmpdir>/cos/<bucket>/<cosPath>, copied on a thread of their own.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.CredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class CosXmlService {

	private final CosXmlServiceConfig mConfig;
	/** Raised by cancelAll: a transfer started under an older value stops and reports nothing. */
	private final AtomicInteger mGeneration = new AtomicInteger();

	/**
	 * The context and credential provider are ignored here. The real service uses the provider to
	 * sign each request.
	 */
	public CosXmlService(Context context, CosXmlServiceConfig config, CredentialProvider provider) {
		mConfig = config;
	}

	/**
	 * Here the object is copied from a local file on a thread; the real SDK sends it over the
	 * network to the storage service.
	 */
	public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
		CosXmlResult result = new CosXmlResult();
		result.accessUrl = request.bucket + "-" + mConfig.appid + ".cos." + mConfig.region + ".myqcloud.com/" + request.cosPath;
		transfer(request, new File(request.localPath), objectFile(request), result, listener);
	}

	public void getObjectAsync(GetObjectRequest request, CosXmlResultListener listener) {
		transfer(request, objectFile(request), new File(request.localPath), new CosXmlResult(), listener);
	}

	public void cancelAll() {
		mGeneration.incrementAndGet();
	}

	private File objectFile(CosXmlRequest request) {
		return new File(new File(System.getProperty("java.io.tmpdir"), "cos"), request.bucket + "/" + request.cosPath);
	}

	private void transfer(final CosXmlRequest request, final File from, final File to, final CosXmlResult result,
			final CosXmlResultListener listener) {
		final int generation = mGeneration.get();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!from.isFile()) {
					if (request instanceof GetObjectRequest) {
						listener.onFail(request, null, new CosXmlServiceException("NoSuchKey: " + request.bucket + "/" + request.cosPath));
					} else {
						listener.onFail(request, new CosXmlClientException("cannot read " + from), null);
					}
					return;
				}
				long total = from.length();
				long done = 0;
				to.getAbsoluteFile().getParentFile().mkdirs();
				try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) {
						if (generation != mGeneration.get()) {
							return;
						}
						out.write(buffer, 0, n);
						done += n;
						if (request.progressListener != null) {
							request.progressListener.onProgress(done, total);
						}
					}
				} catch (IOException e) {
					listener.onFail(request, new CosXmlClientException(e.toString()), null);
					return;
				}
				listener.onSuccess(request, result);
			}
		}).start();
	}
}
