/*
 * Reply of uploadSoftwareApk, built after the package is written to disk; no version row is
 * stored, and softwareId is only echoed back.
 */
package com.ai.bss.software.dto;

public class UploadSoftwareApkDto {
    private Long softwareId;
    private String fileName;
    /**
     * Size in bytes, as reported by the uploaded part.
     */
    private long fileSize;
    private String url;

    public Long getSoftwareId() { return softwareId; }
    public void setSoftwareId(Long softwareId) { this.softwareId = softwareId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
