/*
 * Serves application types directly from the repository; the page method picks either an
 * unfiltered query or a substring query and reports the total through the caller's PageInfo.
 */
package com.ai.bss.software.service.impl;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.software.dto.IotApplicationTypeDto;
import com.ai.bss.software.model.IotApplicationType;
import com.ai.bss.software.repository.IotApplicationTypeRepository;
import com.ai.bss.software.service.IotApplicationTypeService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class IotApplicationTypeServiceImpl implements IotApplicationTypeService {

	@Autowired
	IotApplicationTypeRepository iotApplicationTypeRepository;

	@Override
	public IotApplicationType saveIotApplicationType(IotApplicationType iotApplicationType) {
		// Spring Data save inserts when the id is null and otherwise merges onto the row with that
		// id.
		return iotApplicationTypeRepository.save(iotApplicationType);
	}

	@Override
	public List < IotApplicationType > findIotApplicationType() {
		return iotApplicationTypeRepository.findAll();
	}

	@Override
	public IotApplicationType findIotApplicationType(Long id) {
		// Returns null, not an empty Optional, when no row has the id.
		return iotApplicationTypeRepository.findById(id).orElse(null);
	}

	@Override
	public List < IotApplicationType > findIotApplicationTypeForPage(IotApplicationTypeDto iotApplicationTypeDto, PageInfo page) {
		// PageRequest counts pages from zero and rejects a negative page or a size below one; both
		// numbers are passed on unchanged.
		Pageable pageable = new PageRequest(page.getPageNumber(), page.getPageSize());
		// StringUtils.isEmpty treats only null and "" as empty, so a name of " " filters for names
		// that contain a space.
		Page < IotApplicationType > pageList = iotApplicationTypeDto == null || StringUtils.isEmpty(iotApplicationTypeDto.getName())
			? iotApplicationTypeRepository.findAll(pageable)
			: iotApplicationTypeRepository.findByNameContaining(iotApplicationTypeDto.getName(), pageable);
		// The total goes into the PageInfo the caller passed in, which the caller reads after this
		// returns.
		page.setTotalNumber(pageList.getTotalElements());
		return pageList.getContent();
	}

}
