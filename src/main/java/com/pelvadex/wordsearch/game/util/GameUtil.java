/*
 * Posts string values to a Handler and draws bounded random integers.
 */
package com.pelvadex.wordsearch.game.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Random;

public class GameUtil {
	public static Random random = new Random();

	public static Bundle setHandlerMessage(Handler handler, Bundle args,
			String key, String value, boolean isSend) {

		Message msg = handler.obtainMessage();

		if(args==null){
			args = new Bundle();
		}
		args.putString(key, value);

		// A sent message goes at once; otherwise it is flagged as game over and delayed one
		// second.
		if (isSend) {
			msg.setData(args);
			handler.sendMessage(msg);
		} else {
			args.putBoolean("HANDLE_KEY_GAMEOVER", true);
			msg.setData(args);
			handler.sendMessageDelayed(msg, 1000L);
		}
		return args;
	}
	
	// returns a value between min and max, both inclusive
	public static int getRndNum(int max, int min) {
		// max 5, min 2 gives nextInt(4), 0 to 3, shifted to 2 to 5.
		return random.nextInt(max + 1 - min) + min;
	}
}
