package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of /api/school/join through the legacy store (code 3001 also counts as success there).
 */
public class JoinParkBean extends BaseBean implements Serializable {

    public AccountBean.Data data;
}
