/*
 * Offers /version POST endpoints that add, update, read, delete and page through software APK
 * records through IotSoftwareApkService. Add takes an IotSoftwareApkDto, while update, detail and
 * delete take the IotSoftwareApk entity, and detail returns the service's IotSoftwareApkDto view.
 * Each handler turns a BaseException into an error ResponseResult carrying its message, and other
 * exceptions are not caught.
 */
package com.ai.bss.software.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.software.dto.ApkPageRespDto;
import com.ai.bss.software.dto.IotSoftwareApkDto;
import com.ai.bss.software.model.IotSoftwareApk;
import com.ai.bss.software.service.IotSoftwareApkService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/version")
public class VersionController {
    @Autowired
    IotSoftwareApkService iotSoftwareApkService;
    @PostMapping("/add-version")
    public ResponseResult addVersion(@RequestBody IotSoftwareApkDto iotSoftwareApkDto) {
        try {
            // The saved result is discarded, so the client only gets a bare success.
            iotSoftwareApkService.saveIotSoftwareApk(iotSoftwareApkDto);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/update-version")
    public ResponseResult updateVersion(@RequestBody IotSoftwareApk iotSoftwareApk) {
        try {
            // Calls updateIotSoftwareApk with the whole posted entity, not the status update that
            // the software controller uses.
            iotSoftwareApkService.updateIotSoftwareApk(iotSoftwareApk);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/get-version-detail")
    public ResponseResult getVersionDetail(@RequestBody IotSoftwareApk iotSoftwareApk) {
        try {
            // The id is passed straight through, unlike findSoftwareInfo, which wraps it in
            // Long.valueOf first.
            IotSoftwareApkDto softwareApkById = iotSoftwareApkService.findSoftwareApkById(iotSoftwareApk.getSoftwareApkId());
            return ResponseResult.sucess(softwareApkById);
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/delete-version")
    public ResponseResult deleteVersion(@RequestBody IotSoftwareApk iotSoftwareApk) {
        try {
            iotSoftwareApkService.deleteIotSoftwareApk(iotSoftwareApk.getSoftwareApkId());
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @RequestMapping(value = "/get-version-for-page",method = RequestMethod.POST)
    public ResponseResult findSoftwareApkList(@RequestBody  RequestParams<IotSoftwareApkDto> requestParams){
        // The page number is shifted from 1-based to 0-based, with no fallback for a missing
        // number or size, unlike the application-type listing.
        PageInfo page = new PageInfo(requestParams.getPageNumber() -1,requestParams.getPageSize());
        try {
            // No type is stamped on the filter: the DTO business params go to the service as they
            // are, and the results come back as ApkPageRespDto rows.
            List<ApkPageRespDto> apkPageRespDtos = iotSoftwareApkService.findSoftwareApkList(requestParams.getBusinessParams(),page);
            // The total is read from PageInfo after the query has run.
            return ResponseResult.sucess(page.getTotalNumber(), apkPageRespDtos);
        }catch (BaseException e){
            return ResponseResult.error(e.getMessage());
        }
    }

}
