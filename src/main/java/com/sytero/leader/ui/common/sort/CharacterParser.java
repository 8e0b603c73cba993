package com.sytero.leader.ui.common.sort;

import android.icu.text.Transliterator;

/** Turns Chinese text into pinyin letters (ASCII, no tones); other text passes through. */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** "张三" gives "zhang san"; null gives "". */
    public String getSelling(String text) {
        return text == null ? "" : transliterator.transliterate(text);
    }
}
