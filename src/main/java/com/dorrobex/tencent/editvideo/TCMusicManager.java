/*
 * One music list lives for the whole process, and the record screen's music button reads it. A
 * copy-on-write list lets a background thread add entries while the screen iterates over them.
 */
package com.dorrobex.tencent.editvideo;

import android.content.Context;

import com.dorrobex.tencent.record.TCBGMInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The script's music list, one per process. Entries are added from a background thread.
 */
public class TCMusicManager {

	private static TCMusicManager sInstance;
	private final List<TCBGMInfo> mMusics = new CopyOnWriteArrayList<>();

	/**
	 * The context is ignored. The method is synchronized so that two first calls on different
	 * threads still create only one instance.
	 */
	public static synchronized TCMusicManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TCMusicManager();
		}
		return sInstance;
	}

	public void cleanMusics() {
		mMusics.clear();
	}

	public void addMusics(TCBGMInfo info) {
		mMusics.add(info);
	}

	public List<TCBGMInfo> getMusics() {
		return mMusics;
	}
}
