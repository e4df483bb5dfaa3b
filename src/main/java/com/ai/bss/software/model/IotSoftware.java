/*
 * Row for one software, linked to its versions through the softwareId column that the versions
 * carry, with a creation date that Hibernate stamps once.
 */
package com.ai.bss.software.model;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

import org.hibernate.annotations.CreationTimestamp;

/**
 * Applications, drivers and plugins share this table; type holds the SoftwareTypeEnum code.
 */
@Entity
public class IotSoftware {
    /**
     * IDENTITY lets the database assign the id on insert, so a new row is saved with softwareId
     * null; save with a non-null id updates that row instead.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long softwareId;
    private String name;
    /**
     * Stored as text, not an int, so SoftwareTypeEnum.value() has to be turned into a String
     * before it is set or compared.
     */
    private String type;
    private String applicationType;
    private String commProtocolType;
    /**
     * Filled by Hibernate on insert; updatable=false keeps the first value when a later update
     * arrives with createDate null, which would otherwise blank the column.
     */
    @CreationTimestamp
    @Column(updatable = false)
    private Date createDate;
    // The versions own the software_id column, so saving a software without them leaves them attached,
    // and with no constraint on it a software is deleted apart from its versions.
    @OneToMany
    @JoinColumn(name = "softwareId", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    private List<IotSoftwareApk> iotSoftwareApks;

    public Long getSoftwareId() { return softwareId; }
    public void setSoftwareId(Long softwareId) { this.softwareId = softwareId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getApplicationType() { return applicationType; }
    public void setApplicationType(String applicationType) { this.applicationType = applicationType; }
    public String getCommProtocolType() { return commProtocolType; }
    public void setCommProtocolType(String commProtocolType) { this.commProtocolType = commProtocolType; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
    public List<IotSoftwareApk> getIotSoftwareApks() { return iotSoftwareApks; }
    public void setIotSoftwareApks(List<IotSoftwareApk> iotSoftwareApks) { this.iotSoftwareApks = iotSoftwareApks; }
}
