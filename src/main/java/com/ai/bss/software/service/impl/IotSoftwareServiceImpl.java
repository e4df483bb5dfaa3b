/*
 * Spring service that stores and looks up software records through IotSoftwareRepository. Save and
 * update share one path: both required fields are checked, then the name is checked for
 * uniqueness, and only then is the entity saved. Lookups return the entity by id, the first
 * software whose package collection holds a given package id, a filtered and sorted page mapped to
 * DTOs, or one record mapped to a DTO.
 */
package com.ai.bss.software.service.impl;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.software.dto.IotSoftwareDto;
import com.ai.bss.software.model.IotSoftware;
import com.ai.bss.software.model.IotSoftwareApk;
import com.ai.bss.software.repository.IotSoftwareRepository;
import com.ai.bss.software.service.IotSoftwareService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.modelmapper.ModelMapper;
import org.modelmapper.TypeToken;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class IotSoftwareServiceImpl implements IotSoftwareService {

	@Autowired
	IotSoftwareRepository iotSoftwareRepository;

	@Override
	public IotSoftware saveIotSoftware(IotSoftware iotSoftware) {
		// /检查新增软件必要的参数
		checkRequestParams(iotSoftware);
		// //验证名称重复
		checkDuplicateSoftwareName(iotSoftware);

		return iotSoftwareRepository.save(iotSoftware);
	}
	/**
	 * A blank value (null, empty or whitespace only) throws before any repository call, so nothing
	 * is saved.
	 */
	private void checkRequestParams(IotSoftware iotSoftware) {
		if (StringUtils.isBlank(iotSoftware.getName())) {
			throw new BaseException("名称缺失");
		}
		if (StringUtils.isBlank(iotSoftware.getCommProtocolType())) {
			throw new BaseException("通讯协议缺失");
		}
	}	


	@Override
	public void deleteIotSoftware(Long id) {
		iotSoftwareRepository.deleteById(id);
	}

	@Override
	public IotSoftware updateIotSoftWare(IotSoftware iotSoftware) {
		// /检查编辑时必要参数
		checkRequestParams(iotSoftware);
		// //验证名称重复
		checkDuplicateSoftwareName(iotSoftware);
		return iotSoftwareRepository.save(iotSoftware);

	}

	/**
	 * Any record found with the same name counts as a conflict unless both ids are non-null and
	 * equal. A new record with a null id therefore fails against any existing match. Updating id 5
	 * passes when the only match is id 5 itself, but throws if a match has id 7.
	 */
	private void checkDuplicateSoftwareName(IotSoftware iotSoftware) {
		List < IotSoftware > duplicateNameSoftwareList = iotSoftwareRepository.findByName(iotSoftware.getName());
		for (IotSoftware item: duplicateNameSoftwareList) {
			// 不是自身的名称
			if (item.getSoftwareId() == null || iotSoftware.getSoftwareId() == null ||
				item.getSoftwareId().compareTo(iotSoftware.getSoftwareId()) != 0) {
				throw new BaseException("名称重复");
			}
		}
	}

	@Override
	public IotSoftware findById(Long id) {
		// Optional.get throws NoSuchElementException when no record has this id, and
		// getSoftwareDetail inherits that behaviour.
		return iotSoftwareRepository.findById(id).get();
	}

	@Override
	public IotSoftware findIotSoftwareBysoftwareApkId(final Long softwareApkId) {
		// A null package id returns null without running a query.
		if (softwareApkId == null) {
			return null;
		}
		Specification < IotSoftware > specification = new Specification < IotSoftware > () {
			@Override
			public Predicate toPredicate(Root < IotSoftware > root, CriteriaQuery <?> criteriaQuery,
				CriteriaBuilder criteriaBuilder) {

				// Joins the iotSoftwareApks collection. The equality predicate below then keeps
				// only software that has a package with the given id.
				Join < IotSoftware, IotSoftwareApk > join = root.join("iotSoftwareApks", JoinType.LEFT);

				List < Predicate > list = new ArrayList < Predicate > ();
				// 软件安装包 - ID
				list.add(criteriaBuilder.equal(join.get("softwareApkId"), softwareApkId));

				return criteriaBuilder.and(list.toArray(new Predicate[list.size()]));
			}
		};
		List < IotSoftware > iotSoftwareList = iotSoftwareRepository.findAll(specification);
		if (iotSoftwareList.isEmpty()) {
			return null;
		} else {
			// Only the first match is returned, and the query sets no order.
			return iotSoftwareList.get(0);
		}

	}

	@Override
	public List < IotSoftwareDto > getSoftwaresForPage(final IotSoftware businessParams, PageInfo page) {
		Specification < IotSoftware > specification = new Specification < IotSoftware > () {
			@Override
			public Predicate toPredicate(Root < IotSoftware > root, CriteriaQuery <?> query, CriteriaBuilder cb) {
				List < Predicate > list = new ArrayList < Predicate > ();

				// equal
				list.add(cb.equal(root.get("type"), businessParams.getType()));
				// name
				if (!StringUtils.isEmpty(businessParams.getName())) {
					// Wrapping the name in % signs makes this a contains match, so "cam" matches
					// "ipcamera".
					list.add(cb.like(root.get("name"), "%" + businessParams.getName() + "%"));
				}
				if (!StringUtils.isEmpty(businessParams.getApplicationType())) {
					list.add(cb.equal(root.get("applicationType"), businessParams.getApplicationType()));
				}
				// 所有条件做and操作，并返回
				return cb.and(list.toArray(new Predicate[list.size()]));
			}

		};
		Sort sort = new Sort(Sort.Direction.DESC, "createDate");
		// The page number goes straight to PageRequest, which counts pages from zero. Results are
		// newest first by createDate.
		Pageable pageable = new PageRequest(page.getPageNumber(), page.getPageSize(), sort);
		Page < IotSoftware > pageList = iotSoftwareRepository.findAll(specification, pageable);
		// Writes the total match count back into the caller's PageInfo, so the caller reads the
		// total from that object rather than from the returned list.
		page.setTotalNumber(pageList.getTotalElements());
		Type type = new TypeToken < List < IotSoftwareDto >> () {}.getType();
		ModelMapper modelMapper = new ModelMapper();
		// Only the current page's content is mapped. The TypeToken keeps the List element type for
		// ModelMapper.
		return modelMapper.map(pageList.getContent(), type);

	}

	@Override
	public IotSoftwareDto getSoftwareDetail(Long softwareId) {
		IotSoftware iotSoftware = findById(softwareId);
		ModelMapper modelMapper = new ModelMapper();
		return modelMapper.map(iotSoftware, IotSoftwareDto.class);

	}

}
