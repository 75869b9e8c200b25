/*
 * Holds one song: its file path, its names, its length in milliseconds and an mm:ss label. The
 * record screen builds a dialog item from the song name, singer and label, and passes the path to
 * setBGM when that item is picked.
 */
package com.dorrobex.tencent.record;

/**
 * One background music entry of the record screen's list.
 */
public class TCBGMInfo {

	private String mPath;
	private String mSongName;
	private String mSingerName;
	private String mImageUrl;
	/**
	 * This is in milliseconds. The label in mFormatDuration is set separately, so the caller must
	 * keep the two in step.
	 */
	private long mDuration;
	private String mFormatDuration;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getSongName() {
		return mSongName;
	}

	public void setSongName(String songName) {
		mSongName = songName;
	}

	public String getSingerName() {
		return mSingerName;
	}

	public void setSingerName(String singerName) {
		mSingerName = singerName;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public long getDuration() {
		return mDuration;
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public String getFormatDuration() {
		return mFormatDuration;
	}

	public void setFormatDuration(String formatDuration) {
		mFormatDuration = formatDuration;
	}
}
