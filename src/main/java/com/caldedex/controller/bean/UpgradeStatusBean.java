/*
 * Carries four boolean flags about an upgrade, each with a getter and setter; a flag that is never
 * set reads false.
 */
package com.caldedex.controller.bean;

public class UpgradeStatusBean extends BaseBean{


    /**
     * should_prompt : false
     * upgrade_success : true
     * is_school_upgrade : false
     * is_remind : true
     */

    private boolean should_prompt;
    /**
     * The field names match the keys in the sample above, so change both together if either side
     * changes.
     */
    private boolean upgrade_success;
    private boolean is_school_upgrade;
    private boolean is_remind;

    public boolean isShould_prompt() {
        return should_prompt;
    }

    public void setShould_prompt(boolean should_prompt) {
        this.should_prompt = should_prompt;
    }

    public boolean isUpgrade_success() {
        return upgrade_success;
    }

    public void setUpgrade_success(boolean upgrade_success) {
        this.upgrade_success = upgrade_success;
    }

    public boolean isIs_school_upgrade() {
        return is_school_upgrade;
    }

    public void setIs_school_upgrade(boolean is_school_upgrade) {
        this.is_school_upgrade = is_school_upgrade;
    }

    public boolean isIs_remind() {
        return is_remind;
    }

    public void setIs_remind(boolean is_remind) {
        this.is_remind = is_remind;
    }
}
