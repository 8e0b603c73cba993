package com.caldedex.controller.bean;

/** One local file handed to UploadFile: its name (the last part of the object key) and its path. */
public class FileBean {
    public String fileName;
    public String filePath;
}
