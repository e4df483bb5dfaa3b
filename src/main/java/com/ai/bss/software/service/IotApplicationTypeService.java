/*
 * Operations on application types: save, full list, lookup by id and a page filtered by name.
 */
package com.ai.bss.software.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.software.dto.IotApplicationTypeDto;
import com.ai.bss.software.model.IotApplicationType;

import java.util.List;

public interface IotApplicationTypeService {
    IotApplicationType saveIotApplicationType(IotApplicationType iotApplicationType);

    List<IotApplicationType> findIotApplicationType();

    IotApplicationType findIotApplicationType(Long id);

    /**
     * Writes the total match count into page and returns only the rows of the requested page.
     */
    List<IotApplicationType> findIotApplicationTypeForPage(IotApplicationTypeDto iotApplicationTypeDto, PageInfo page);
}
