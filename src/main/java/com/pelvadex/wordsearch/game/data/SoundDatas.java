package com.pelvadex.wordsearch.game.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.pelvadex.wordsearch.game.R;

/**
 * Holds the one looping background track and the sound-pool effects, with on/off flags saved under
 * the "app_data" preferences.
 */
public class SoundDatas {
	// Sound 리소스 종류
	public static final int[] BGM_RSRCS = {
			R.raw.bgm
	};

	/**
	 * Empty, so mSoundIds has length 0 and the load loop in initOptions never runs.
	 */
	public static final int[] SND_RSRCS = {};
	
	// Sound 설정
	protected static float mFmsRate = 1.0f;
	protected static float mBkFmsRate = 1.0f;

	// Sound 및 진동 재생 Object
	protected SoundPool mSP = null;
	protected Vibrator mVibrator = null;

	// Sound 재생 설정 Datas
	protected int mPlaySound = 1;
	/**
	 * Stays -1 here, so pauseSound and resumeSound do nothing unless some other code sets a stream
	 * id.
	 */
	protected int mLoopStreamId = -1;
	protected float mVolSound = 1;

	// Music 재생 설정 Datas
	protected int mStateMP = 0;
	protected int mPlayMusic = 1;
	protected MediaPlayer mPlayMedia = null;
	protected float mVolMusic = 1;

	// 진동 설정 Datas
	protected int mVibrate = 1;
	protected int mNotice = 1;

	// Inner Datas
	MediaPlayer[] mMPBgms;
	int[] mSoundIds;

	private SharedPreferences mSharedPref;

	public SoundDatas(Context context) {
		// default 생성자
		mMPBgms = new MediaPlayer[BGM_RSRCS.length];
		mSoundIds = new int[SND_RSRCS.length];
		
		initOptions(context);
	}

	/**
	 * Sound 리소스와 저장된 설정을 초기화한다.
	 */
	public void initOptions(Context context) {
		// Guarded on mSP, so a second call changes nothing, and the saved on/off flags are not
		// reloaded.
		if (mSP == null) {
			mSP = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

			int i;
			for (i = 0; i < mMPBgms.length; i++) {
				mMPBgms[i] = MediaPlayer.create(context, BGM_RSRCS[i]);
			}

			// Sound 리소스를 Memory에 올림.
			for (i = 0; i < mSoundIds.length; i++) {
				mSoundIds[i] = mSP.load(context, SND_RSRCS[i], 1);
			}

			// 기존 설정 Data Loading
			mVibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);

			mSharedPref = context.getSharedPreferences("app_data",
					Context.MODE_PRIVATE);

			// Missing keys default to 1, so sound and music start on.
			mPlaySound = mSharedPref.getInt("sound_on_off", 1);
			mPlayMusic = mSharedPref.getInt("music_on_off", 1);

		}
	}

	/**
	 * 사운드 재생을 설정
	 */
	public void changePlaySound() {
		if (mPlaySound == 1) {
			mPlaySound = 0;
		} else {
			mPlaySound = 1;
		}
		if (mSharedPref != null)
			mSharedPref.edit().putInt("sound_on_off", mPlaySound).apply();
	}

	/**
	 * 뮤직 재생 설정인지 여부
	 */
	public boolean isPlayMusic() {
		if (mPlayMusic == 1)
			return true;
		else
			return false;
	}

	/**
	 * 뮤직 재생을 설정
	 */
	public void changePlayMusic(int bgmIndex) {
		// Pausing before clearing the flag keeps mPlayMedia, so a later resumeMediaPlayer can
		// restart the same track.
		if (mPlayMusic == 1) {
			pauseMediaPlayer();
			mPlayMusic = 0;
		} else {
			mPlayMusic = 1;
			resumeMediaPlayer();
		}
		if (mSharedPref != null)
			mSharedPref.edit().putInt("music_on_off", mPlayMusic).apply();
	}

	/**
	 * Sound를 일시정지 시킨다.
	 */
	public void pauseSound() {
		if (mLoopStreamId >= 0) {
			mSP.pause(mLoopStreamId);
		}
	}

	/**
	 * Sound를 다시 재생한다.
	 */
	public void resumeSound() {
		if (mLoopStreamId >= 0) {
			mSP.resume(mLoopStreamId);
		}
	}

	/**
	 * MediaPlayer를 재생한다. 연속 호출 시, 계속 재생한다. 반드시 mediaplayer가 다를때만 처리해야 한다.
	 */
	public void playMediaPlayer(int bgmIndex) {
		playMediaPlayer(bgmIndex, true);
	}

	/**
	 * MediaPlayer를 재생한다. 연속 호출 시, 계속 재생한다. 반드시 mediaplayer가 다를때만 처리해야 한다.
	 */
	public void playMediaPlayer(int bgmIndex, boolean isLoop) {
		if (bgmIndex >= 0 && bgmIndex < mMPBgms.length) {
			// Switching to another track stops the old one first; asking for the track already
			// playing leaves it running.
			if (mPlayMedia != mMPBgms[bgmIndex]) {
				stopMediaPlayer();
			}
			playMediaPlayer(mMPBgms[bgmIndex], isLoop);
		}
	}

	/**
	 * MediaPlayer를 재생한다. 연속 호출 시, 계속 재생한다. 반드시 mediaplayer가 다를때만 처리해야 한다.
	 */
	private void playMediaPlayer(MediaPlayer mp, boolean isLoop) {
		// With music off, even a resume request stops playback and clears mPlayMedia.
		if (mp == null || mPlayMusic == 0) {
			stopMediaPlayer();
		} else if (mStateMP != 1) {
			// The rewind and looping setting apply only from the stopped state, so resuming after
			// a pause keeps the position.
			if (mStateMP == 0) {
				mp.seekTo(0);
				mp.setLooping(isLoop);
			}
			mp.start();
			mStateMP = 1;
			mPlayMedia = mp;
		}
	}

	/**
	 * MP를 다시 재생한다.
	 */
	public void resumeMediaPlayer() {
		playMediaPlayer(mPlayMedia, true);
	}

	/**
	 * MP를 일시정지 시킨다.
	 */
	public void pauseMediaPlayer() {
		// No current player, so only the state is reset to stopped.
		if (mPlayMedia == null) {
			stopMediaPlayer();
		} else {
			mPlayMedia.pause();
			mStateMP = 2;
		}
	}

	/**
	 * MP를 정지한다.
	 */
	public void stopMediaPlayer() {
		if (mPlayMedia != null) {
			// The player is paused, not stopped, so it can be rewound and started again without a
			// new prepare.
			mPlayMedia.pause();
			mPlayMedia = null;
		}
		mStateMP = 0;
	}

	/**
	 * 모든 자원을 해제한다.
	 */
	public void clearMedia() {
		// Only runs after initOptions has created the pool; afterwards mSP is not nulled, so
		// initOptions will not rebuild the players.
		if (mSP != null) {
			for (int i = 0; i < mMPBgms.length; i++) {
				if (mMPBgms[i] != null) {
					mMPBgms[i].stop();
					mMPBgms[i].release();
				}
			}
			mSP.release();
		}
	}
}
