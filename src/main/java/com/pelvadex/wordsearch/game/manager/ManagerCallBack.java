/*
 * Lets a manager request a switch to manager mngId with extra int parameters.
 */
package com.pelvadex.wordsearch.game.manager;

public interface ManagerCallBack {
	public void changeManager(int mngId, int... params);
}
