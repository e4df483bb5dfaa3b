/*
 * Carries a version into and out of IotSoftwareApkService: saving maps it onto IotSoftwareApk, the
 * status update reads only its id and status, and findSoftwareApkById maps a stored version back
 * into it.
 */
package com.ai.bss.software.dto;

/**
 * A version as the client sends and reads it; softwareName is that of the software it belongs to.
 */
public class IotSoftwareApkDto {
    /**
     * Held as a String; the status update turns it into a Long with Long.valueOf, which throws
     * NumberFormatException on non-numeric text.
     */
    private String softwareApkId;
    private Long softwareId;
    private String versionNumber;
    private String fileName;
    private String url;
    private String status;
    /**
     * The entity has no field of this name, so this is never stored; findSoftwareApkById sets it
     * on reads.
     */
    private String softwareName;

    public String getSoftwareApkId() { return softwareApkId; }
    public void setSoftwareApkId(String softwareApkId) { this.softwareApkId = softwareApkId; }
    public Long getSoftwareId() { return softwareId; }
    public void setSoftwareId(Long softwareId) { this.softwareId = softwareId; }
    public String getVersionNumber() { return versionNumber; }
    public void setVersionNumber(String versionNumber) { this.versionNumber = versionNumber; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSoftwareName() { return softwareName; }
    public void setSoftwareName(String softwareName) { this.softwareName = softwareName; }
}
