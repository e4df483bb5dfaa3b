/*
 * Provides the /plugin POST endpoints, matching the application and driver controllers but fixing
 * the type to the PLUGIN code. Add and the paged list write that code into the request object
 * before calling IotSoftwareService, while update forwards the body with its own type. Each
 * handler maps a BaseException to an error ResponseResult carrying its message, and no other
 * exception type is caught.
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
@RequestMapping("/plugin")
public class PluginController {
    @Autowired
    IotSoftwareService iotSoftwareService;
    @PostMapping("/add-plugin")
    public ResponseResult addPlugin(@RequestBody IotSoftware iotSoftware) {
        try {
            // The code is appended to an empty string so it is passed as text, replacing any type
            // the client sent.
            iotSoftware.setType(SoftwareTypeEnum.PLUGIN.value()+"");
            iotSoftwareService.saveIotSoftware(iotSoftware);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/update-plugin")
    public ResponseResult updatePlugin(@RequestBody IotSoftware iotSoftware) {
        try {
            iotSoftwareService.updateIotSoftWare(iotSoftware);
            return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/get-plugin-detail")
    public ResponseResult getPluginDetail(@RequestBody IotSoftware iotSoftware) {
        try {
            // Looks up by softwareId alone and returns the stored IotSoftware entity as the
            // response data.
            IotSoftware result = iotSoftwareService.findById(iotSoftware.getSoftwareId());
            return ResponseResult.sucess(result);
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @PostMapping("/delete-plugin")
    public ResponseResult deletePlugin(@RequestBody IotSoftware iotSoftware) {
        try {
           // Deletion is by id only; the rest of the posted record is not used.
           iotSoftwareService.deleteIotSoftware(iotSoftware.getSoftwareId());
           return ResponseResult.sucess();
        } catch (BaseException b) {
            return ResponseResult.error(b.getMessage());
        }
    }

    @RequestMapping(value = "/get-plugins-for-page",method = RequestMethod.POST)
    public ResponseResult findPluginList(@RequestBody  RequestParams<IotSoftware> requestParams){
        // Client page 2 becomes PageInfo index 1, and the size is passed through unchanged.
        PageInfo page = new PageInfo(requestParams.getPageNumber() -1,requestParams.getPageSize());
        try {
            IotSoftware iotSoftware=requestParams.getBusinessParams();
            iotSoftware.setType(SoftwareTypeEnum.PLUGIN.value()+"");
           List<IotSoftwareDto> iotSoftwares = iotSoftwareService.getSoftwaresForPage(requestParams.getBusinessParams(),page);
            // Returns the total held in PageInfo after the query, together with the page's DTO
            // list.
            return ResponseResult.sucess(page.getTotalNumber(), iotSoftwares);
        }catch (BaseException e){
            return ResponseResult.error(e.getMessage());
        }
    }
}
