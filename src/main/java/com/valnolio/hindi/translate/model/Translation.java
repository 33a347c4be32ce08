/*
 * Mutable word-and-meaning pair with plain getters and setters. Both fields stay null until set,
 * and the tests fill both before handing the object to the database helper.
 */
package com.valnolio.hindi.translate.model;

/**
 * A word and its meaning, as stored in the RECENT and FAVOURITE tables.
 */
public class Translation {

    private String word;
    private String meaning;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
