package com.pelvadex.wordsearch.game.manager;

import com.pelvadex.wordsearch.game.engine.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the puzzle that a GameManager holds.
 */
public final class Peek {
  private Peek() {
  }

  public static List<Word> words(BaseManager game) {
    // The cast holds only for a GameManager; any other BaseManager throws ClassCastException.
    return ((GameManager) game).mWordList;
  }

  public static String[][] letters(BaseManager game) {
    return ((GameManager) game).mLetters;
  }

  /** The cells on a straight line from the word's start cell to its end cell. */
  public static List<int[]> cells(Word word) {
    // Steps from the end cell toward the start, so the list runs from end to start.
    int dx = Integer.signum(word.getSX() - word.getEX());
    int dy = Integer.signum(word.getSY() - word.getEY());
    // Counts both ends. For start (1, 4) and end (1, 2): dx 0, dy 1, length 3, cells (1, 2), (1,
    // 3), (1, 4).
    int length = Math.max(Math.abs(word.getSX() - word.getEX()), Math.abs(word.getSY() - word.getEY())) + 1;
    List<int[]> cells = new ArrayList<>();
    for (int i = 0; i < length; i++) {
      cells.add(new int[] {word.getEX() + i * dx, word.getEY() + i * dy});
    }
    return cells;
  }

  /** Whether the grid spells the word from its start cell to its end, or reversed in lower case. */
  public static boolean spells(String[][] letters, Word word) {
    StringBuilder read = new StringBuilder();
    for (int[] cell : cells(word)) {
      read.append(letters[cell[0]][cell[1]]);
    }
    // Read end to start, the grid must give getWord() as it is or reversed in lower case.
    return read.toString().equals(word.getWord())
        || read.toString().equals(new StringBuilder(word.getWord()).reverse().toString().toLowerCase());
  }
}
