/*
 * Exposes POST endpoints under /application that add, update, read, delete and page through
 * software records by delegating to IotSoftwareService. Add and the paged listing write the
 * APPLICATION code from SoftwareTypeEnum, as a string, into the record before the service call.
 * Every handler turns a BaseException into an error ResponseResult carrying its message, and no
 * other exception type is caught.
 */
package com.ai.bss.software.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.software.constant.SoftwareTypeEnum;
import com.ai.bss.software.dto.IotSoftwareDto;
import com.ai.bss.software.model.IotSoftware;
import com.ai.bss.software.service.IotSoftwareService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/application")
public class ApplicationController {
    @Autowired
    IotSoftwareService iotSoftwareService;
    @PostMapping("/add-application")
    public ResponseResult addApplication(@RequestBody IotSoftware iotSoftware) {
        try {
            // The client-sent type is overwritten before saving, so any type in the body is
            // ignored and the record goes to the service as an application.
            iotSoftware.setType(SoftwareTypeEnum.APPLICATION.value()+"");
            iotSoftwareService.saveIotSoftware(iotSoftware);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/update-application")
    public ResponseResult updateApplication(@RequestBody IotSoftware iotSoftware) {
        try {
            // Unlike add, update does not reset the type, so whatever type the body carries is
            // passed on unchanged.
            iotSoftwareService.updateIotSoftWare(iotSoftware);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/get-application-detail")
    public ResponseResult getApplicationDetail(@RequestBody IotSoftware iotSoftware) {
        try {
            // Only softwareId is read from the body, and the raw IotSoftware entity is returned,
            // whereas the driver detail endpoint returns a DTO.
            IotSoftware result = iotSoftwareService.findById(iotSoftware.getSoftwareId());
            return ResponseResult.sucess(result);
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/delete-application")
    public ResponseResult deleteApplication(@RequestBody IotSoftware iotSoftware) {
        try {
           iotSoftwareService.deleteIotSoftware(iotSoftware.getSoftwareId());
           return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @RequestMapping(value = "/get-applications-for-page",method = RequestMethod.POST)
    public ResponseResult findApplicationList(@RequestBody  RequestParams<IotSoftware> requestParams){
        // Client page numbers start at 1 and PageInfo indexes start at 0, so page 3 becomes index
        // 2.
        PageInfo page = new PageInfo(requestParams.getPageNumber() -1,requestParams.getPageSize());
        try {
            IotSoftware iotSoftware=requestParams.getBusinessParams();
            iotSoftware.setType(SoftwareTypeEnum.APPLICATION.value()+"");
           List<IotSoftwareDto> iotSoftwares = iotSoftwareService.getSoftwaresForPage(requestParams.getBusinessParams(),page);
            // The total comes from the same PageInfo handed to the service, so it reflects
            // whatever count the service recorded on it.
            return ResponseResult.sucess(page.getTotalNumber(), iotSoftwares);
        }catch (BaseException e){
            return ResponseResult.error(e.getMessage());
        }
    }

}
