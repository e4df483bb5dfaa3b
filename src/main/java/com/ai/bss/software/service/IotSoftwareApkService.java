/*
 * Operations on versions and on their files: storing, reading and paging version rows, and writing
 * uploaded packages and images to disk.
 */
package com.ai.bss.software.service;

import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.software.dto.ApkPageRespDto;
import com.ai.bss.software.dto.IotSoftwareApkDto;
import com.ai.bss.software.dto.UploadImageDto;
import com.ai.bss.software.dto.UploadSoftwareApkDto;
import com.ai.bss.software.model.IotSoftwareApk;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface IotSoftwareApkService {
    IotSoftwareApk saveIotSoftwareApk(IotSoftwareApkDto iotSoftwareApkDto);

    IotSoftwareApk updateIotSoftwareApk(IotSoftwareApk iotSoftwareApk);

    void updateIotSoftwareApkStatus(IotSoftwareApkDto iotSoftwareApkDto);

    void deleteIotSoftwareApk(Long softwareApkId);

    IotSoftwareApkDto findSoftwareApkById(Long softwareApkId);

    /**
     * Also fills the total count into page as a side result.
     */
    List<ApkPageRespDto> findSoftwareApkList(IotSoftwareApkDto businessParams, PageInfo page);

    /**
     * Writes the file and returns its name, size and url without storing a version row.
     */
    UploadSoftwareApkDto uploadSoftwareApk(MultipartFile file, Long softwareId) throws IOException;

    UploadImageDto uploadImage(MultipartFile file) throws IOException;
}
