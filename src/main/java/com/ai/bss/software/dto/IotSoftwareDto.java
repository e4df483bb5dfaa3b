/*
 * Reply shape for a software in the page and detail calls of IotSoftwareService. It holds the
 * IotSoftware columns but not the entity's list of versions, so a reply carries no versions.
 */
package com.ai.bss.software.dto;

import java.util.Date;

public class IotSoftwareDto {
    private Long softwareId;
    private String name;
    /**
     * The SoftwareTypeEnum code as text, for example "1" for a driver.
     */
    private String type;
    private String applicationType;
    private String commProtocolType;
    private Date createDate;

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
}
