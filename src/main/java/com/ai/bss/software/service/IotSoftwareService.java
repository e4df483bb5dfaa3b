/*
 * Operations on software rows of every kind, including a page filtered by an IotSoftware and
 * lookup of the software that a version belongs to.
 */
package com.ai.bss.software.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.software.dto.IotSoftwareDto;
import com.ai.bss.software.model.IotSoftware;

import java.util.List;

public interface IotSoftwareService {
    IotSoftware saveIotSoftware(IotSoftware iotSoftware);

    void deleteIotSoftware(Long id);

    IotSoftware updateIotSoftWare(IotSoftware iotSoftware);

    IotSoftware findById(Long id);

    IotSoftware findIotSoftwareBysoftwareApkId(Long softwareApkId);

    List<IotSoftwareDto> getSoftwaresForPage(IotSoftware businessParams, PageInfo page);

    IotSoftwareDto getSoftwareDetail(Long softwareId);
}
