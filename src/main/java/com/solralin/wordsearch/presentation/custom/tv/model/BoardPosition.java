package com.solralin.wordsearch.presentation.custom.tv.model;

/**
 * One cell of the TV board: the letter it shows.
 */
public class BoardPosition {

    private final char letter;

    public BoardPosition(char letter) {
        this.letter = letter;
    }

    public char getLetter() {
        return letter;
    }
}
