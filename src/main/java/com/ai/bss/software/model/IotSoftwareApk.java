/*
 * Version row for a software: the package file name, download url and a status. It is linked only
 * by the plain softwareId value, so a version can name a software that does not exist.
 */
package com.ai.bss.software.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.hibernate.annotations.CreationTimestamp;

/**
 * One version of a software: its package file and where it is downloaded from.
 */
@Entity
public class IotSoftwareApk {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long softwareApkId;
    /**
     * Plain column with no relation mapping; IotSoftware reads its versions through it, and no
     * constraint ties it to an existing software row.
     */
    private Long softwareId;
    private String versionNumber;
    private String fileName;
    private String url;
    /**
     * Free text; the status update overwrites it with whatever the request sends.
     */
    private String status;
    /**
     * Stamped on insert and never rewritten; the version page sorts on it, newest first.
     */
    @CreationTimestamp
    @Column(updatable = false)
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
