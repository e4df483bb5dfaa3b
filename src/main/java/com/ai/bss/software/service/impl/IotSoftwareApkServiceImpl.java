/*
 * Keeps version rows through the repository and writes uploaded files to folders set by
 * configuration. Each call creates a fresh ModelMapper to copy DTOs to and from entities. A read
 * that needs the software name goes through IotSoftwareService. Paged reads report the total by
 * writing it into the caller's PageInfo, and both uploads use writeFile, which creates the target
 * folder before copying.
 */
package com.ai.bss.software.service.impl;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.software.dto.ApkPageRespDto;
import com.ai.bss.software.dto.IotSoftwareApkDto;
import com.ai.bss.software.dto.UploadImageDto;
import com.ai.bss.software.dto.UploadSoftwareApkDto;
import com.ai.bss.software.model.IotSoftware;
import com.ai.bss.software.model.IotSoftwareApk;
import com.ai.bss.software.repository.IotSoftwareApkRepository;
import com.ai.bss.software.service.IotSoftwareApkService;
import com.ai.bss.software.service.IotSoftwareService;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Optional;

import org.modelmapper.ModelMapper;
import org.modelmapper.TypeToken;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class IotSoftwareApkServiceImpl implements IotSoftwareApkService {

	@Autowired
	IotSoftwareApkRepository iotSoftwareApkRepository;

	@Autowired
	IotSoftwareService iotSoftwareService;

	/**
	 * When a property is unset, its value is the literal text Empty; for the two folders this
	 * becomes a relative directory of that name.
	 */
	@Value("${oss_folder:Empty}")
	private String folder;

	@Value("${image_folder:Empty}")
	private String imageFolder;

	/**
	 * Prefix of the download url; the file name is appended with nothing in between.
	 */
	@Value("${software_url:Empty}")
	private String software_url;

	@Override
	public IotSoftwareApk saveIotSoftwareApk(IotSoftwareApkDto iotSoftwareApkDto) {
		// ModelMapper converts the String softwareApkId to the entity's Long id, so a DTO with an
		// id updates that row and one without an id inserts a new version.
		IotSoftwareApk iotSoftwareApk = new ModelMapper().map(iotSoftwareApkDto, IotSoftwareApk.class);
		return iotSoftwareApkRepository.save(iotSoftwareApk);
	}

	@Override
	public IotSoftwareApk updateIotSoftwareApk(IotSoftwareApk iotSoftwareApk) {
		return iotSoftwareApkRepository.save(iotSoftwareApk);
	}

	@Override
	public void updateIotSoftwareApkStatus(IotSoftwareApkDto iotSoftwareApkDto) {
		// Long.valueOf throws NumberFormatException on a non-numeric id, and get() throws
		// NoSuchElementException when no row has it; only status changes.
		IotSoftwareApk iotSoftwareApk = iotSoftwareApkRepository.findById(Long.valueOf(iotSoftwareApkDto.getSoftwareApkId())).get();
		iotSoftwareApk.setStatus(iotSoftwareApkDto.getStatus());
		iotSoftwareApkRepository.save(iotSoftwareApk);
	}

	@Override
	public void deleteIotSoftwareApk(Long softwareApkId) {
		iotSoftwareApkRepository.deleteById(softwareApkId);
	}

	@Override
	public IotSoftwareApkDto findSoftwareApkById(Long softwareApkId) {
		Optional < IotSoftwareApk > o = iotSoftwareApkRepository.findById(softwareApkId);
		if (!o.isPresent()) {
			return null;
		}
		IotSoftwareApkDto iotSoftwareApkDto = new ModelMapper().map(o.get(), IotSoftwareApkDto.class);
		// The software is looked up by version id; when none is found, this step leaves
		// softwareName as the mapping set it.
		IotSoftware iotSoftware = iotSoftwareService.findIotSoftwareBysoftwareApkId(softwareApkId);
		if (iotSoftware != null) {
			iotSoftwareApkDto.setSoftwareName(iotSoftware.getName());
		}
		return iotSoftwareApkDto;
	}

	@Override
	public List < ApkPageRespDto > findSoftwareApkList(final IotSoftwareApkDto businessParams, PageInfo page) {
		// Without a softwareId in the filter the page holds the versions of every software.
		Specification < IotSoftwareApk > specification = (root, query, cb) ->
			businessParams == null || businessParams.getSoftwareId() == null ? null
				: cb.equal(root.get("softwareId"), businessParams.getSoftwareId());
		// Newest first, so the most recently added version leads the page.
		Sort sort = new Sort(Sort.Direction.DESC, "createDate");
		Pageable pageable = new PageRequest(page.getPageNumber(), page.getPageSize(), sort);
		Page < IotSoftwareApk > pageList = iotSoftwareApkRepository.findAll(specification, pageable);
		page.setTotalNumber(pageList.getTotalElements());
		// The TypeToken keeps the element type that erasure would drop, so ModelMapper builds
		// ApkPageRespDto elements instead of working from a raw List.
		Type type = new TypeToken < List < ApkPageRespDto >> () {}.getType();
		return new ModelMapper().map(pageList.getContent(), type);
	}

	@Override
	public UploadSoftwareApkDto uploadSoftwareApk(MultipartFile file, Long softwareId) throws IOException {
		String fileName = file.getOriginalFilename();
		// Stored under the client's original file name, so a later upload with the same name
		// overwrites this file.
		writeFile(file, folder, fileName);
		UploadSoftwareApkDto uploadSoftwareApkDto = new UploadSoftwareApkDto();
		uploadSoftwareApkDto.setSoftwareId(softwareId);
		uploadSoftwareApkDto.setFileName(fileName);
		uploadSoftwareApkDto.setFileSize(file.getSize());
		// For example, if software_url ends in download?fileName= and the file is pkg.apk, the url
		// ends in download?fileName=pkg.apk, which is what the test checks.
		uploadSoftwareApkDto.setUrl(software_url + fileName);
		return uploadSoftwareApkDto;
	}

	@Override
	public UploadImageDto uploadImage(MultipartFile file) throws IOException {
		String fileName = file.getOriginalFilename();
		UploadImageDto uploadImageDto = new UploadImageDto();
		uploadImageDto.setFileName(fileName);
		uploadImageDto.setFilePath(writeFile(file, imageFolder, fileName).toString());
		return uploadImageDto;
	}

	/**
	 * createDirectories makes the folder and any parents, and does not fail if they already exist;
	 * REPLACE_EXISTING makes Files.copy overwrite a file of the same name instead of throwing
	 * FileAlreadyExistsException. Returns the path of the written file.
	 */
	private Path writeFile(MultipartFile file, String dir, String fileName) throws IOException {
		Path path = Files.createDirectories(Paths.get(dir)).resolve(fileName);
		Files.copy(file.getInputStream(), path, StandardCopyOption.REPLACE_EXISTING);
		return path;
	}

}
