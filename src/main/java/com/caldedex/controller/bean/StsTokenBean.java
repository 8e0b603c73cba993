package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply of a request no screen makes; only the common fields of BaseBean are read.
 */
public class StsTokenBean extends BaseBean implements Serializable {
}
