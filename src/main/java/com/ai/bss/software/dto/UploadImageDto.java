/*
 * Reply of uploadImage: the file's original name, and the path it was written to as a string.
 */
package com.ai.bss.software.dto;

public class UploadImageDto {
    private String fileName;
    private String filePath;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
