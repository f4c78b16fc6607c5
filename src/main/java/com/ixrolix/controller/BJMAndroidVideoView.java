/*
 * Plays one video on a SurfaceView through a single MediaPlayer and reports the end of playback to
 * an OnFinishListener. setVideobyAssetFileDes sets the source and starts an asynchronous prepare.
 * onPrepared then sizes the surface, seeks to the saved position and starts playback. Completion,
 * error and stop() each call onVideoFinish. Completion and stop() also reset the player first. The
 * surface callbacks, pause and resume share mnPosttion and mbSurfaceCreated, so a video stopped
 * when its surface goes away can be prepared again once a new surface exists.
 */
package com.ixrolix.controller;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

public class BJMAndroidVideoView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {
	private static final String TAG = "VideoView";
	/**
	 * Playback position in milliseconds, saved by pause() or surfaceDestroyed; onPrepared seeks to
	 * it, and surfaceCreated re-prepares only when it is above zero.
	 */
	private int mnPosttion;
	private Uri mVideoResPathInAssetsFolder;
	private AssetFileDescriptor mAssetFileDescriptor;
	/**
	 * True between surfaceCreated and surfaceDestroyed; resume() only restarts the player directly
	 * while it is set.
	 */
	private boolean mbSurfaceCreated;
	private OnFinishListener mOnFinishListener;
	private Activity mGameActivity;
	private MediaPlayer mMediaPlayer;
	public interface OnFinishListener {
		void onVideoFinish();
	}

	public BJMAndroidVideoView(Activity activity) {
		super(activity);
		mGameActivity = activity;
		SurfaceHolder lSurfaceHolder = getHolder();
		lSurfaceHolder.addCallback(this);
		// Push buffers are needed for video output on old Android versions; newer versions ignore
		// the setting.
		lSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnInfoListener(this);
	}

	/**
	 * stop then reset returns the player to its idle state, so a new data source can be set. The
	 * descriptor is owned by this view and is closed here.
	 */
	private void dispose() {
		mMediaPlayer.stop();
		mMediaPlayer.reset();
		mVideoResPathInAssetsFolder = null;
		if (mAssetFileDescriptor != null) {
			try {
				mAssetFileDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mAssetFileDescriptor = null;
		}
	}

	/**
	 * After release the MediaPlayer cannot be used again, and the field still refers to it.
	 */
	public void destroyMediaPlayer() {
		if (null != mMediaPlayer) {
			mMediaPlayer.release();
		}
	}

	public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "onCompletion");
		dispose();
		if (null != mOnFinishListener) {
			mOnFinishListener.onVideoFinish();    // 播放完成
		}
	}

	/**
	 * Tells the finish listener, so the game moves past a video that fails; returning true marks
	 * the error as handled, so MediaPlayer does not call onCompletion as well.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (null != mOnFinishListener) {
			mOnFinishListener.onVideoFinish();
		}
		return true;
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return true;
	}

	public void onPrepared(MediaPlayer mp) {
		if (null != mMediaPlayer) {
			Log.i(TAG, "onPrepared");
			// The player is scaled by the larger of the two ratios so the video fits inside the
			// view. For a 1080x1920 view and a 1280x720 video the scale is max(1.185, 0.375) =
			// 1.185, giving 1080x608.
			int vw = getWidth();
			int vh = getHeight();
			int mw = mMediaPlayer.getVideoWidth();
			int mh = mMediaPlayer.getVideoHeight();

			// 按较大的缩放比例使视频完整显示在视图内
			float scale = Math.max((float) mw / (float) vw, (float) mh / (float) vh);

			int nw = (int) Math.ceil(mw / scale);
			int nh = (int) Math.ceil(mh / scale);

			SurfaceHolder holder = this.getHolder();
			holder.setFixedSize(nw, nh);
			mMediaPlayer.seekTo(mnPosttion);
			mMediaPlayer.start();    // 播放
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	/**
	 * Stores the position before pausing, so a later re-prepare resumes from the same point.
	 */
	public void pause() {
		mnPosttion = mMediaPlayer.getCurrentPosition();
		mMediaPlayer.pause();
	}

	public void resume() {
		if (mbSurfaceCreated) {
			mMediaPlayer.start();
		} else {
			try {
				if (null != mVideoResPathInAssetsFolder) {
					mMediaPlayer.setDataSource(mGameActivity, mVideoResPathInAssetsFolder);
				} else if (null != mAssetFileDescriptor) {
					mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(), mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public BJMAndroidVideoView setOnFinishListener(OnFinishListener l) {
		mOnFinishListener = l;
		return this;
	}

	/**
	 * Takes ownership of the descriptor, which dispose() closes later. prepareAsync returns at
	 * once, and playback begins in onPrepared.
	 */
	public void setVideobyAssetFileDes(AssetFileDescriptor path) {
		mAssetFileDescriptor = path;
		try {
			mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(), mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mMediaPlayer.prepareAsync();    // prepare之后自动播放
		} catch (Exception e) {
		}
	}

	public void setVolume(float leftVolume) {
		if (null != mMediaPlayer) {
			mMediaPlayer.setVolume(leftVolume, leftVolume);
		}
	}

	public void stop() {
		if (null != mMediaPlayer) {
			mMediaPlayer.stop();
			dispose();
			if (null != mOnFinishListener) {
				mOnFinishListener.onVideoFinish();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated");
		mbSurfaceCreated = true;
		if (null != mMediaPlayer) {
			// The display is attached before any prepare, so video frames have a surface to draw
			// on.
			mMediaPlayer.setDisplay(holder);

			if (0 < mnPosttion) {
				// A stopped MediaPlayer must be reset and given its source again before it can be
				// prepared.
				try {
					mMediaPlayer.reset();
					if (null != mVideoResPathInAssetsFolder) {
						mMediaPlayer.setDataSource(mGameActivity, mVideoResPathInAssetsFolder);
					} else if (null != mAssetFileDescriptor) {
						mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(), mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
					} else {
						return;
					}
					mMediaPlayer.prepare();
				} catch (Exception e) {
					Log.i(TAG, e.toString());
				}
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
		mbSurfaceCreated = false;
		if (null != mMediaPlayer) {
			// The position is saved only while playing, which lets surfaceCreated know to
			// re-prepare.
			if (mMediaPlayer.isPlaying()) {
				mnPosttion = mMediaPlayer.getCurrentPosition();
				mMediaPlayer.stop();
			}
		}
	}
}
