/*
 * Serves POST endpoints under /driver for creating, changing, viewing, removing and paging driver
 * software records through IotSoftwareService. Creation and the paged listing force the record's
 * type to the DRIVER code as a string, while update keeps the type the client sent. Failures
 * raised as BaseException come back as an error ResponseResult with the exception message, and
 * other exceptions escape the handler.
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
@RequestMapping("/driver")
public class DriverController {
    @Autowired
    IotSoftwareService iotSoftwareService;
    @PostMapping("/add-driver")
    public ResponseResult addDriver(@RequestBody IotSoftware iotSoftware) {
        try {
            iotSoftware.setType(SoftwareTypeEnum.DRIVER.value()+"");
            iotSoftwareService.saveIotSoftware(iotSoftware);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/update-driver")
    public ResponseResult updateDriver(@RequestBody IotSoftware iotSoftware) {
        try {
            iotSoftwareService.updateIotSoftWare(iotSoftware);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/get-driver-detail")
    public ResponseResult getDriverDetail(@RequestBody IotSoftware iotSoftware) {
        try {
            // Returns the service's IotSoftwareDto detail view rather than the raw entity that the
            // application and plugin detail endpoints return.
            IotSoftwareDto result = iotSoftwareService.getSoftwareDetail(iotSoftware.getSoftwareId());
            return ResponseResult.sucess(result);
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/delete-driver")
    public ResponseResult deleteDriver(@RequestBody IotSoftware iotSoftware) {
        try {
           // Only softwareId is taken from the body; its other fields are ignored.
           iotSoftwareService.deleteIotSoftware(iotSoftware.getSoftwareId());
           return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }



    @RequestMapping(value = "/get-drivers-for-page",method = RequestMethod.POST)
    public ResponseResult findDriverList(@RequestBody  RequestParams<IotSoftware> requestParams){
        // Subtracts one because the client counts pages from 1 while PageInfo counts from 0, so
        // page 1 maps to index 0.
        PageInfo page = new PageInfo(requestParams.getPageNumber() -1,requestParams.getPageSize());
        try {
            IotSoftware iotSoftware=requestParams.getBusinessParams();
            // Overrides any type filter from the client, so the query is sent with the DRIVER
            // code.
            iotSoftware.setType(SoftwareTypeEnum.DRIVER.value()+"");
           List<IotSoftwareDto> results = iotSoftwareService.getSoftwaresForPage(requestParams.getBusinessParams(),page);
            // The total count is read from the PageInfo after the service call, so this must come
            // after getSoftwaresForPage.
            return ResponseResult.sucess(page.getTotalNumber(), results);
        }catch (BaseException e){
            return ResponseResult.error(e.getMessage());
        }
    }

}
