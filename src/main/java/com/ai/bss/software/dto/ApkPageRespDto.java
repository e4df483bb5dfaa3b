/*
 * One row of the paged version list, which findSoftwareApkList builds from IotSoftwareApk with
 * ModelMapper. Its fields have the same names and types as the entity's, so each one is filled by
 * name. Unlike IotSoftwareApkDto, the id stays a Long and the creation date is kept; that date is
 * the one the list query sorts on, newest first.
 */
package com.ai.bss.software.dto;

import java.util.Date;

/**
 * A row of the version page.
 */
public class ApkPageRespDto {
    private Long softwareApkId;
    private Long softwareId;
    private String versionNumber;
    private String fileName;
    private String url;
    private String status;
    private Date createDate;

    public Long getSoftwareApkId() { return softwareApkId; }
    public void setSoftwareApkId(Long softwareApkId) { this.softwareApkId = softwareApkId; }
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
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
}
