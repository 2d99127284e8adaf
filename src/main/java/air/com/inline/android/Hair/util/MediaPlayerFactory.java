/*
 * Supplies BaseMediaPlayerFactory with the background music tracks, played on the music stream.
 * _BGM_NORMAL and _BGM_IZUMI are positions in the array that getSoundList returns.
 */
package air.com.inline.android.Hair.util;

import air.com.inline.android.Hair.R;

import android.content.Context;
import android.media.AudioManager;

import jp.tu.fw.sound.BaseMediaPlayerFactory;

public class MediaPlayerFactory extends BaseMediaPlayerFactory
{
	/** BGM */
	public static final int _BGM_NORMAL = 0;
	public static final int _BGM_IZUMI = 1;
	
	public MediaPlayerFactory(Context context)
	{
		super(context);
	}

	@Override
	protected int getSoundSource()
	{
		return AudioManager.STREAM_MUSIC;
	}

	@Override
	protected int[] getSoundList()
	{
		// The order here must stay matched to the constants above, because each constant indexes
		// this array.
		return new int[]{
			R.raw.bgm1,				// 0
			R.raw.izumibgm,			// 1
		};
	}
}
