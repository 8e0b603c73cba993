/*
 * Sorts SortModel entries by their index letters: compare maps each model to its letters and puts
 * the "#" group after all the others.
 */
package com.sytero.leader.ui.common.sort;

import android.text.TextUtils;

import com.caldedex.controller.bean.SortModel;

import java.util.Comparator;

/** Orders by sortLetters, A to Z, with "#" (and a missing letter) last. */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel a, SortModel b) {
        String x = letters(a);
        String y = letters(b);
        if (x.equals(y)) {
            return 0;
        }
        if (x.equals("#")) {
            return 1;
        }
        if (y.equals("#")) {
            return -1;
        }
        // Plain String order, so "A" comes before "B", and upper case comes before lower case.
        return x.compareTo(y);
    }

    private static String letters(SortModel model) {
        return TextUtils.isEmpty(model.sortLetters) ? "#" : model.sortLetters;
    }
}
