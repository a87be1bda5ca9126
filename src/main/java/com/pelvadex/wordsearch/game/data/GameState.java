/*
 * Holds the game state as a plain int code, plus a separate running/paused flag that starts
 * paused. The two values are set independently of each other.
 */
package com.pelvadex.wordsearch.game.data;

public class GameState {
	
	enum RunningOrPaused {
		paused, running
	}

	RunningOrPaused runningOrPaused = RunningOrPaused.paused;

	int gameState;

    public GameState(int state) {
        // A new object's field is 0, so the stored value ends up equal to state whatever is
        // passed.
        if (this.gameState != state) {
            this.gameState = state;
        }
    }
    
    public int getGameState() {
        return gameState;
    }

    public void setGameState(int state) {
        gameState = state;
    }
    
    public boolean isRunning() {
        return runningOrPaused == RunningOrPaused.running ? true : false;
    }

    public void setRunning() {
        runningOrPaused = RunningOrPaused.running;
    }

    public void setPaused() {
        runningOrPaused = RunningOrPaused.paused;
    }
}
