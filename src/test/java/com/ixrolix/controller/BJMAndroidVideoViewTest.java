/*
 * Drives BJMAndroidVideoView through Robolectric's shadow MediaPlayer: one video is played,
 * paused, resumed and left to end, a second is stopped early, and a third fails with an error.
 * Every media file reports a length of 1000 ms, and the main looper is advanced by hand, so every
 * playback position in the test is exact. The finished counter checks that each of the three
 * endings reaches the finish listener once.
 */
package com.ixrolix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BJMAndroidVideoViewTest {
	private MediaPlayer player;
	private int finished;

	/**
	 * Writes a small cache file so a real file descriptor can be opened; the shadow player takes
	 * its duration from the media info provider, not from these bytes.
	 */
	private AssetFileDescriptor video(Activity activity) throws Exception {
		File file = new File(activity.getCacheDir(), "intro.mp4");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[64]);
		out.close();
		return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, file.length());
	}

	private static void play(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsPausesResumesAndReportsTheEnd() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// The listener fires for every MediaPlayer created, so player always refers to the most
		// recently created one.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BJMAndroidVideoView view = new BJMAndroidVideoView(activity).setOnFinishListener(() -> finished++);
		// Nothing in the test creates a real surface, so the surface callback is invoked by hand
		// before any video is set.
		view.surfaceCreated(view.getHolder());

		view.setVideobyAssetFileDes(video(activity));
		play(0);
		assertTrue(player.isPlaying());
		play(300);
		view.pause();
		assertFalse(player.isPlaying());
		play(300);
		// The clock moved 300 ms while paused, but the position stays at the 300 ms reached before
		// the pause.
		assertEquals(300, player.getCurrentPosition());
		view.resume();
		assertTrue(player.isPlaying());
		view.setVolume(0.5f);
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);

		// 300 ms already played plus 800 ms passes the 1000 ms length, so completion fires and the
		// counter reaches 1.
		play(800);
		assertEquals(1, finished);

		view.setVideobyAssetFileDes(video(activity));
		play(100);
		// Stopping before the end counts as finishing, and the player is left idle.
		view.stop();
		assertEquals(2, finished);
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());

		// A playback error ends the video for the game as well.
		view.setVideobyAssetFileDes(video(activity));
		play(100);
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(3, finished);
	}
}
