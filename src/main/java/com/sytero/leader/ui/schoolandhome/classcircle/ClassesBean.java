package com.sytero.leader.ui.schoolandhome.classcircle;

import java.io.Serializable;

/** A row of ChoiceReleaseClass: a class (classId, name, ticked or not) or a grade's title row. */
public class ClassesBean implements Serializable {

    public String classId;
    public String name;
    public boolean check;
    public boolean title;
}
