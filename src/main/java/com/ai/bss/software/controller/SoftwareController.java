/*
 * Handles the /dmp/software endpoints for application types, software APK records, file uploads
 * and file downloads. Application-type calls go to IotApplicationTypeService and APK calls go to
 * IotSoftwareApkService. Each handler returns a ResponseResult serialized through @ResponseBody,
 * except download, which streams bytes straight to the servlet response. APK delete, status update
 * and both uploads catch every Exception and report its message as an error result, while the
 * application-type handlers and findSoftwareInfo catch nothing. The download root comes from the
 * oss_folder property, and each requested name is resolved against it and checked to stay inside
 * it before streaming.
 */
package com.ai.bss.software.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.constant.ExceptionMsgConsts;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;
import com.ai.bss.software.dto.IotApplicationTypeDto;
import com.ai.bss.software.dto.IotSoftwareApkDto;
import com.ai.bss.software.dto.UploadImageDto;
import com.ai.bss.software.dto.UploadSoftwareApkDto;
import com.ai.bss.software.model.IotApplicationType;
import com.ai.bss.software.model.IotSoftwareApk;
import com.ai.bss.software.service.IotApplicationTypeService;
import com.ai.bss.software.service.IotSoftwareApkService;
import com.ai.bss.software.utils.DownloadHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/dmp/software")
public class SoftwareController {
    private static final Logger log = LoggerFactory.getLogger(SoftwareController.class);
    /**
     * This is an optional bean: when no IotApplicationTypeService exists, Spring leaves this field
     * null.
     */
    @Autowired(required = false)
    IotApplicationTypeService iotApplicationTypeService;

    @Autowired
    IotSoftwareApkService iotSoftwareApkService;


    /**
     * This is the root directory for downloads; if oss_folder is unset, the value is the literal
     * text Empty.
     */
    @Value("${oss_folder:Empty}")
    private String folder;

    @Value("${image_folder:Empty}")
    private String imageFolder;

    @Value("${software_url:Empty}")
    private String software_url;

    private DownloadHandler handler = new DownloadHandler();

    @ResponseBody
    @RequestMapping(value = "/findIotApplicationTypeForPage",method = RequestMethod.POST)
    public ResponseResult findIotApplicationTypeForPage(@RequestBody RequestParams<IotApplicationTypeDto> requestParams){
        // Page numbers are 1-based and shifted to 0-based, so page 1 becomes 0. A missing number
        // falls back to the first page (0), and a missing size falls back to 10.
        int pageNumber = requestParams.getPageNumber()==null?0:requestParams.getPageNumber() - 1;
        int pageSize = requestParams.getPageSize()==null?10:requestParams.getPageSize();
        // The service receives this PageInfo, and the total is read back from it afterwards for
        // the response.
        PageInfo page=new PageInfo(pageNumber,pageSize);
        List<IotApplicationType> iotApplicationTypeList = iotApplicationTypeService.findIotApplicationTypeForPage(requestParams.getBusinessParams(),page);
        return ResponseResult.sucess(page.getTotalNumber(), iotApplicationTypeList);
    }

    @ResponseBody
    @RequestMapping(value = "/findIotApplicationType",method = RequestMethod.POST)
    public ResponseResult findIotApplicationType(){
        // Returns the service's full list, unpaged and without a total count.
        List<IotApplicationType> iotApplicationTypeList = iotApplicationTypeService.findIotApplicationType();
        return ResponseResult.sucess(iotApplicationTypeList);
    }


    @ResponseBody
    @RequestMapping(value = "/findIotApplicationTypeById",method = RequestMethod.POST)
    public ResponseResult findIotApplicationTypeById(@RequestBody IotApplicationType iotApplicationType){
        IotApplicationType iotApplicationTypeResult = null;
        // A null body skips the lookup, so the response is still a success but carries null data.
        if(iotApplicationType != null){
            iotApplicationTypeResult = iotApplicationTypeService.findIotApplicationType(iotApplicationType.getId());
        }
        return ResponseResult.sucess(iotApplicationTypeResult);
    }

    @ResponseBody
    @RequestMapping(value = "/addIotApplicationType",method = RequestMethod.POST)
    public ResponseResult addIotApplicationType(@RequestBody(required=false) IotApplicationType iotApplicationType){
        // The body is optional, so a null may be handed to the service; the saved entity is
        // returned as data.
        IotApplicationType iotApplicationTypeResult = iotApplicationTypeService.saveIotApplicationType(iotApplicationType);
        return ResponseResult.sucess(iotApplicationTypeResult);
    }


    @ResponseBody
    @RequestMapping(value = "/addSoftwareInfo",method = RequestMethod.POST)
    public ResponseResult addSoftwareInfo(@RequestBody(required=false) IotSoftwareApkDto iotSoftwareApkDto){
        // Returns the saved IotSoftwareApk entity, unlike the version controller's add endpoint,
        // which returns no data.
        IotSoftwareApk iotSoftwareApkResult = iotSoftwareApkService.saveIotSoftwareApk(iotSoftwareApkDto);
        return ResponseResult.sucess(iotSoftwareApkResult);
    }

    @ResponseBody
    @RequestMapping(value = "/deleteSoftwareApkStatus",method = RequestMethod.POST)
    public ResponseResult deleteSoftwareApkStatus(@RequestBody(required=false)IotSoftwareApk iotSoftwareApk){
        // Catching Exception rather than BaseException means that a missing body, which makes
        // getSoftwareApkId throw NullPointerException, also comes back as an error result.
        try {
            iotSoftwareApkService.deleteIotSoftwareApk(iotSoftwareApk.getSoftwareApkId());
            return ResponseResult.sucess();
        }catch (Exception ex){
            return ResponseResult.error(ex.getMessage());
        }
    }

    @ResponseBody
    @RequestMapping(value = "/updateSoftwareApkStatus",method = RequestMethod.POST)
    public ResponseResult updateSoftwareApkStatus(@RequestBody(required=false)IotSoftwareApkDto iotSoftwareApkDto){
        try {
            iotSoftwareApkService.updateIotSoftwareApkStatus(iotSoftwareApkDto);
            return ResponseResult.sucess();
        }catch (Exception ex){
            return ResponseResult.error(ex.getMessage());
        }
    }



    @ResponseBody
    @RequestMapping(value = "/uploadSoftwareApk",method = RequestMethod.POST)
    public ResponseResult uploadSoftwareApk(@RequestBody(required=false)MultipartFile file,@RequestParam Long softwareId){
        try{
            // The uploaded file and the required softwareId query parameter are both handed to the
            // service, and the DTO it returns becomes the response data.
            UploadSoftwareApkDto uploadSoftwareApkDto = iotSoftwareApkService.uploadSoftwareApk(file,softwareId);
            return ResponseResult.sucess(uploadSoftwareApkDto);
        }catch (Exception ex){
            return ResponseResult.error(ex.getMessage());
        }

    }

    @ResponseBody
    @RequestMapping(value = "/uploadCaptureImage",method = RequestMethod.POST)
    public ResponseResult uploadCaptureImage(@RequestBody(required=false)MultipartFile file){
        try{
            // This follows the same upload pattern without a software id, and the service's
            // UploadImageDto becomes the response data.
            UploadImageDto uploadImageDto = iotSoftwareApkService.uploadImage(file);
            return ResponseResult.sucess(uploadImageDto);
        }catch (Exception ex){
            return ResponseResult.error(ex.getMessage());
        }

    }


    @ResponseBody
    @RequestMapping(value = "/findSoftwareInfo",method = RequestMethod.POST)
    public ResponseResult findSoftwareInfo(@RequestBody IotSoftwareApkDto iotSoftwareApkDto){
        // The id goes through Long.valueOf, and nothing here catches a failure from that
        // conversion or from the lookup.
        IotSoftwareApkDto iotSoftwareApkDtoResult = iotSoftwareApkService.findSoftwareApkById(Long.valueOf(iotSoftwareApkDto.getSoftwareApkId()));
        // A missing record still yields success, just with no data attached.
        if(iotSoftwareApkDtoResult == null){
            return ResponseResult.sucess();
        }
        return ResponseResult.sucess(iotSoftwareApkDtoResult);
    }


    @ResponseBody
    @RequestMapping(value = "/download",method = RequestMethod.GET)
    public void download(HttpServletResponse response, @RequestParam String fileName){
        // This handler returns nothing, so it signals problems by throwing BaseException out to
        // the framework instead of returning an error result.
        if (StringUtils.isEmpty(fileName) ){
            throw new BaseException("10013", "文件名不能为空");
        }
        // For example, folder /data/oss with fileName a.apk gives /data/oss/a.apk, which passes
        // the next check, while ../x.apk normalizes to /data/x.apk, which lies outside /data/oss
        // and is rejected.
        File file = new File(folder+'/'+fileName);
        // only files inside the download folder may be served
        if (!file.exists() || !file.toPath().normalize().startsWith(new File(folder).toPath().normalize())){
            throw new BaseException(ExceptionMsgConsts.paramNotExist("升级文件"));
        }
        // Clears any buffered content and headers before the download headers are set.
        response.reset();
        response.setContentType("application/octet-stream");
        response.setCharacterEncoding("utf-8");
        // The content length is taken from the file on disk, so the client knows the body size in
        // advance.
        response.setContentLength((int) file.length());
        // The name is written to the header exactly as requested, so the client saves the file
        // under that name.
        response.setHeader("Content-Disposition","attachment;filename="+fileName);
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))){
            // Copies the file in 1024-byte chunks and flushes after each write; read returns -1 at
            // end of file, which ends the loop.
            byte[] buff = new byte[1024];
            OutputStream os = response.getOutputStream();
            int i = 0;
            while ((i = bis.read(buff)) != -1){
                os.write(buff,0,i);
                os.flush();
            }
        } catch (IOException e) {
            // A read or write failure is only logged; by then the headers and some bytes may
            // already be sent, so the client receives whatever was written.
            log.error(e.getMessage());
        }
    }

}
