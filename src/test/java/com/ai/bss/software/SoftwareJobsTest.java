/*
 * Runs the whole application against an in-memory H2 database and drives its HTTP endpoints
 * through MockMvc, checking the replies and the repository contents. Before Spring starts, the
 * upload folders are pointed into a fresh temporary directory, and every test begins with empty
 * tables. Replies are parsed as JSON and read through their success, message, data and total
 * fields.
 */
package com.ai.bss.software;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.ai.abc.exception.BaseException;
import com.ai.bss.software.controller.SoftwareController;
import com.ai.bss.software.repository.IotApplicationTypeRepository;
import com.ai.bss.software.repository.IotSoftwareApkRepository;
import com.ai.bss.software.repository.IotSoftwareRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:software")
@AutoConfigureMockMvc
public class SoftwareJobsTest {
    /**
     * Temporary root shared by every test in the class; oss and images sit beneath it, and the
     * download refusal test writes a file directly into it.
     */
    private static final Path TMP;

    static {
        // Runs when the class loads, before SpringRunner builds the context, so the folder exists
        // by the time the properties below are set.
        try {
            TMP = Files.createTempDirectory("software-test");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Spring Boot ranks system properties above the application's property files, so these
        // values reach the oss_folder and image_folder @Value fields instead of their defaults.
        System.setProperty("oss_folder", TMP.resolve("oss").toString());
        System.setProperty("image_folder", TMP.resolve("images").toString());
    }

    @Autowired
    MockMvc mvc;
    @Autowired
    IotSoftwareRepository softwareRepository;
    @Autowired
    IotSoftwareApkRepository apkRepository;
    @Autowired
    IotApplicationTypeRepository applicationTypeRepository;
    /**
     * Called directly so that a BaseException thrown by download reaches the test as an exception
     * instead of going through MockMvc.
     */
    @Autowired
    SoftwareController softwareController;

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * All tests share the context and its H2 database, so rows left by one test would change
     * another test's totals and duplicate-name checks.
     */
    @Before
    public void clean() {
        softwareRepository.deleteAll();
        // Cleared separately, because deleting software leaves its versions in place.
        apkRepository.deleteAll();
        applicationTypeRepository.deleteAll();
    }

    /**
     * Posts the body as JSON and parses the reply without checking the HTTP status.
     */
    private JsonNode call(String url, String body) throws Exception {
        MvcResult result = mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body)).andReturn();
        return mapper.readTree(result.getResponse().getContentAsString());
    }

    private void assertSuccess(JsonNode result) {
        // Uses the whole reply as the assertion message, so a failure shows what the server
        // answered.
        assertTrue(result.toString(), result.get("success").asBoolean());
    }

    /**
     * Paths follow the kind, such as /driver/add-driver. The type 9 sent here is not what gets
     * stored; the first test expects the kind's code instead. The id is read back by name, so
     * names within one test have to differ.
     */
    private long addSoftware(String kind, String name, String applicationType) throws Exception {
        assertSuccess(call("/" + kind + "/add-" + kind, "{\"name\":\"" + name + "\",\"commProtocolType\":\"MQTT\",\"applicationType\":\"" + applicationType + "\",\"type\":\"9\"}"));
        return softwareRepository.findByName(name).get(0).getSoftwareId();
    }

    private JsonNode page(String kind, String businessParams) throws Exception {
        // Requests page number 1 with page size 10; businessParams is inserted as raw JSON.
        return call("/" + kind + "/get-" + kind + "s-for-page", "{\"pageNumber\":1,\"pageSize\":10,\"businessParams\":" + businessParams + "}");
    }

    @Test
    public void eachKindIsAddedAndPagedUnderItsOwnType() throws Exception {
        // Each array index is the expected code: application 0, driver 1, plugin 2, as in
        // SoftwareTypeEnum.
        String[] kinds = {"application", "driver", "plugin"};
        for (String kind : kinds) {
            addSoftware(kind, kind + "-1", "1");
        }
        for (int code = 0; code < kinds.length; code++) {
            // Even with an empty filter, each kind's page holds only that kind's row, so paging is
            // scoped by type.
            JsonNode page = page(kinds[code], "{}");
            assertEquals(1, page.get("total").asLong());
            assertEquals(kinds[code] + "-1", page.get("data").get(0).get("name").asText());
            // Expects the kind's stored code, even though addSoftware sent type 9.
            assertEquals(String.valueOf(code), page.get("data").get(0).get("type").asText());
        }
    }

    @Test
    public void eachKindIsReadUpdatedUnderItsOwnNameAndDeleted() throws Exception {
        for (String kind : new String[] {"application", "driver", "plugin"}) {
            long id = addSoftware(kind, kind + "-1", "1");
            assertEquals(kind + "-1", call("/" + kind + "/get-" + kind + "-detail", "{\"softwareId\":" + id + "}").get("data").get("name").asText());
            // The update body carries no type or applicationType; the next read checks only that
            // commProtocolType changed from MQTT to CoAP.
            assertSuccess(call("/" + kind + "/update-" + kind, "{\"softwareId\":" + id + ",\"name\":\"" + kind + "-1\",\"commProtocolType\":\"CoAP\"}"));
            assertEquals("CoAP", call("/" + kind + "/get-" + kind + "-detail", "{\"softwareId\":" + id + "}").get("data").get("commProtocolType").asText());
            assertSuccess(call("/" + kind + "/delete-" + kind, "{\"softwareId\":" + id + "}"));
            assertFalse(softwareRepository.findById(id).isPresent());
        }
    }

    @Test
    public void blankFieldsAndDuplicateNamesAreRefused() throws Exception {
        // A name of a single space counts as missing, so the check goes beyond empty text.
        assertEquals("名称缺失", call("/application/add-application", "{\"name\":\" \",\"commProtocolType\":\"MQTT\"}").get("message").asText());
        assertEquals("通讯协议缺失", call("/driver/add-driver", "{\"name\":\"d\",\"commProtocolType\":\"\"}").get("message").asText());
        addSoftware("application", "taken", "1");
        long other = addSoftware("application", "other", "1");
        // The plugin being added clashes with an existing application, so names have to be unique
        // across all kinds, and the next line shows renaming is refused too.
        assertEquals("名称重复", call("/plugin/add-plugin", "{\"name\":\"taken\",\"commProtocolType\":\"MQTT\"}").get("message").asText());
        assertEquals("名称重复", call("/application/update-application", "{\"softwareId\":" + other + ",\"name\":\"taken\",\"commProtocolType\":\"MQTT\"}").get("message").asText());
    }

    @Test
    public void pageFiltersByNameAndApplicationTypeNewestFirst() throws Exception {
        // Added in this order, so cam-b is newer than cam-a, and gate is the newest.
        addSoftware("application", "cam-a", "1");
        addSoftware("application", "cam-b", "2");
        addSoftware("application", "gate", "1");
        // Matches substrings: cam-a and cam-b but not gate, with cam-b first because it is newer.
        JsonNode byName = page("application", "{\"name\":\"cam\"}");
        assertEquals(2, byName.get("total").asLong());
        assertEquals("cam-b", byName.get("data").get(0).get("name").asText());
        // Adding applicationType 1 narrows the two cam matches to cam-a.
        JsonNode byType = page("application", "{\"name\":\"cam\",\"applicationType\":\"1\"}");
        assertEquals(1, byType.get("total").asLong());
        assertEquals("cam-a", byType.get("data").get(0).get("name").asText());
    }

    @Test
    public void versionsAreAddedPagedAndReadWithTheirSoftwareName() throws Exception {
        long softwareId = addSoftware("application", "app", "1");
        assertSuccess(call("/version/add-version", "{\"softwareId\":" + softwareId + ",\"versionNumber\":\"1.0\"}"));
        // This endpoint replies with the saved version, whose id is used for the reads below.
        long apkId = call("/dmp/software/addSoftwareInfo", "{\"softwareId\":" + softwareId + ",\"versionNumber\":\"1.1\"}").get("data").get("softwareApkId").asLong();
        // Targets an id that no software has yet, since ids rise and app was added last; the reply
        // is not checked, only that this version stays out of the page.
        call("/version/add-version", "{\"softwareId\":" + (softwareId + 1) + ",\"versionNumber\":\"9.0\"}");
        JsonNode page = call("/version/get-version-for-page", "{\"pageNumber\":1,\"pageSize\":10,\"businessParams\":{\"softwareId\":" + softwareId + "}}");
        // A total of 2 shows that the softwareId filter works, and 1.1 in first place shows
        // newest-first order.
        assertEquals(2, page.get("total").asLong());
        assertEquals("1.1", page.get("data").get(0).get("versionNumber").asText());
        // updating the software from a body without its versions leaves them attached
        assertSuccess(call("/application/update-application", "{\"softwareId\":" + softwareId + ",\"name\":\"app\",\"commProtocolType\":\"MQTT\"}"));
        assertEquals("app", call("/version/get-version-detail", "{\"softwareApkId\":" + apkId + "}").get("data").get("softwareName").asText());
        // The id is sent as a quoted string here, matching the String softwareApkId of
        // IotSoftwareApkDto.
        assertEquals("1.1", call("/dmp/software/findSoftwareInfo", "{\"softwareApkId\":\"" + apkId + "\"}").get("data").get("versionNumber").asText());
    }

    @Test
    public void versionsAreUpdatedAndDeleted() throws Exception {
        // No software row exists in this test, so the versions are stored under softwareId 1 with
        // nothing to match it.
        long first = call("/dmp/software/addSoftwareInfo", "{\"softwareId\":1,\"versionNumber\":\"1.0\"}").get("data").get("softwareApkId").asLong();
        long second = call("/dmp/software/addSoftwareInfo", "{\"softwareId\":1,\"versionNumber\":\"2.0\"}").get("data").get("softwareApkId").asLong();
        assertSuccess(call("/version/update-version", "{\"softwareApkId\":" + first + ",\"softwareId\":1,\"versionNumber\":\"1.0.1\"}"));
        assertSuccess(call("/dmp/software/updateSoftwareApkStatus", "{\"softwareApkId\":\"" + first + "\",\"status\":\"2\"}"));
        JsonNode detail = call("/dmp/software/findSoftwareInfo", "{\"softwareApkId\":\"" + first + "\"}").get("data");
        assertEquals("1.0.1", detail.get("versionNumber").asText());
        assertEquals("2", detail.get("status").asText());
        assertSuccess(call("/version/delete-version", "{\"softwareApkId\":" + first + "}"));
        assertSuccess(call("/dmp/software/deleteSoftwareApkStatus", "{\"softwareApkId\":" + second + "}"));
        JsonNode missing = call("/dmp/software/findSoftwareInfo", "{\"softwareApkId\":\"" + first + "\"}");
        assertSuccess(missing);
        // A deleted version reads back as success with null data, not as an error.
        assertTrue(missing.get("data").isNull());
    }

    @Test
    public void packageIsUploadedAndDownloaded() throws Exception {
        // Only the last byte is non-zero, so a truncated or zero-filled download fails the
        // comparison.
        byte[] bytes = new byte[5000];
        bytes[4999] = 7;
        MvcResult upload = mvc.perform(multipart("/dmp/software/uploadSoftwareApk").file(new MockMultipartFile("file", "pkg.apk", null, bytes)).param("softwareId", "3")).andReturn();
        JsonNode data = mapper.readTree(upload.getResponse().getContentAsString()).get("data");
        assertEquals(5000, data.get("fileSize").asLong());
        assertTrue(data.get("url").asText().endsWith("download?fileName=pkg.apk"));
        MvcResult download = mvc.perform(get("/dmp/software/download").param("fileName", "pkg.apk")).andReturn();
        assertArrayEquals(bytes, download.getResponse().getContentAsByteArray());
    }

    @Test
    public void downloadRefusesEmptyUnknownAndOutsideNames() throws Exception {
        // outside.apk sits in TMP, one level above the oss folder, so ../outside.apk names a real
        // file outside that folder.
        Files.write(TMP.resolve("outside.apk"), new byte[] {1});
        for (String name : new String[] {"", "unknown.apk", "../outside.apk"}) {
            try {
                softwareController.download(new MockHttpServletResponse(), name);
                // Reached only if download accepts the name; the AssertionError from fail is not
                // caught below.
                fail(name);
            } catch (BaseException e) {
                // Each refusal has to be a BaseException whose message ends in one of the two
                // expected texts.
                assertTrue(e.getMessage().endsWith("不能为空") || e.getMessage().endsWith("不存在"));
            }
        }
    }

    @Test
    public void captureImageIsUploaded() throws Exception {
        MvcResult upload = mvc.perform(multipart("/dmp/software/uploadCaptureImage").file(new MockMultipartFile("file", "shot.png", null, new byte[] {1, 2}))).andReturn();
        // filePath comes back as text; because image_folder is absolute here, the path is absolute
        // too.
        String path = mapper.readTree(upload.getResponse().getContentAsString()).get("data").get("filePath").asText();
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(Paths.get(path)));
        assertEquals(TMP.resolve("images").toFile(), new File(path).getParentFile());
    }

    @Test
    public void applicationTypesAreAddedListedFoundAndPaged() throws Exception {
        long id = call("/dmp/software/addIotApplicationType", "{\"name\":\"人脸识别\"}").get("data").get("id").asLong();
        call("/dmp/software/addIotApplicationType", "{\"name\":\"车牌识别\"}");
        call("/dmp/software/addIotApplicationType", "{\"name\":\"视频分析\"}");
        assertEquals(3, call("/dmp/software/findIotApplicationType", "").get("data").size());
        assertEquals("人脸识别", call("/dmp/software/findIotApplicationTypeById", "{\"id\":" + id + "}").get("data").get("name").asText());
        // The first two names share the filter text and the third does not; no pageSize is sent.
        JsonNode byName = call("/dmp/software/findIotApplicationTypeForPage", "{\"pageNumber\":1,\"businessParams\":{\"name\":\"识别\"}}");
        assertEquals(2, byName.get("total").asLong());
        assertEquals(2, byName.get("data").size());
        // without pageNumber the first page is answered
        assertEquals(3, call("/dmp/software/findIotApplicationTypeForPage", "{}").get("data").size());
    }
}
