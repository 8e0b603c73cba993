package com.sytero.leader.ui.common.photochoose;

import java.util.ArrayList;
import java.util.List;

/** The photos picked for the current upload (file paths), shared by the album and notice screens. */
public class Bimp {

    public static List<String> mSelectedList = new ArrayList<>();

    /** How many photos may be picked at once. */
    public static int max = 9;

    public static void setMax(int max) {
        Bimp.max = max;
    }
}
