package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of /api/school/apply through the legacy store (code 3001 also counts as success there).
 */
public class CreateParkBean extends BaseBean implements Serializable {

    public CreateParkApplyBean data;
}
