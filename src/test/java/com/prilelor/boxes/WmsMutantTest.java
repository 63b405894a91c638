/*
 * Runs the admin endpoints for mutant mappings and for their data sources through MockMvc, against
 * the full Spring Boot context. Two static helpers post a JSON body to updateData. Because the
 * save answers only data=true, each helper lists again by the unique code and returns the first
 * item's id as text. Each test saves a row and checks that it is listed with state 4. It then sets
 * state 3, checks that an unknown code is answered with 400 without changing the row, and disables
 * the row with enable=3. After that, the default listing for its code counts 0.
 */
package com.prilelor.boxes;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Jobs 2 and 3: admin of mutant mappings and of their data sources.
 */
@SpringBootTest
@AutoConfigureMockMvc
class WmsMutantTest {

    @Autowired
    private MockMvc mockMvc;

    /**
     * Saves a data source and returns its id, found again by its code.
     */
    static String saveServe(MockMvc mockMvc, String code, int type, String meta) throws Exception {
        // The body is built by joining strings. The code is inserted between quotes without
        // escaping, so it must not contain quotes or backslashes. The meta argument is inserted
        // raw, so it must already be valid JSON.
        mockMvc.perform(post("/api/wms/mutant/serve/updateData").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"name\":\"serve " + code + "\",\"code\":\"" + code + "\",\"type\":" + type + ",\"meta\":" + meta + "}"))
                .andExpect(jsonPath("$.data").value(true));
        // Takes items[0] on the assumption that the code matches only the row just saved, which
        // the nanoTime-based codes of the tests provide.
        String body = mockMvc.perform(get("/api/wms/mutant/serve/queryList").param("code", code))
                .andReturn().getResponse().getContentAsString();
        // The cast to Object makes String.valueOf take the Object overload, so a numeric id
        // becomes its decimal text.
        return String.valueOf((Object) JsonPath.read(body, "$.data.items[0].id"));
    }

    /**
     * Saves a mapping (JSON body) and returns its id, found again by its code.
     */
    static String saveData(MockMvc mockMvc, String json, String code) throws Exception {
        // The caller supplies the whole JSON body, and the code argument must equal the code
        // inside it, or the lookup below finds a different row or none.
        mockMvc.perform(post("/api/wms/mutant/data/updateData").contentType(MediaType.APPLICATION_JSON).content(json))
                .andExpect(jsonPath("$.data").value(true));
        String body = mockMvc.perform(get("/api/wms/mutant/data/queryList").param("code", code))
                .andReturn().getResponse().getContentAsString();
        // The cast to Object selects the Object overload of String.valueOf, as in saveServe.
        return String.valueOf((Object) JsonPath.read(body, "$.data.items[0].id"));
    }

    @Test
    void mappingIsSavedListedWithItsFieldsAndSwitched() throws Exception {
        // nanoTime keeps the code unique across runs, so items[0] and rowTotal refer only to this
        // mapping.
        String code = "job2-" + System.nanoTime();
        // The mapping carries one output map row, from sourceName a to targetName b. The listing
        // is expected to return that row nested in the mapping.
        String id = saveData(mockMvc, "{\"name\":\"n\",\"code\":\"" + code + "\",\"serveType\":\"NONE\",\"inputResolver\":\"NONE\","
                + "\"outputResolver\":\"MAPPING\",\"inputType\":\"JSON\",\"outputType\":\"JSON\","
                + "\"outputMapList\":[{\"sourceName\":\"a\",\"targetName\":\"b\"}]}", code);
        // A newly saved mapping is expected to be listed with state 4, and its map rows are
        // returned inside each listed item.
        mockMvc.perform(get("/api/wms/mutant/data/queryList").param("code", code))
                .andExpect(jsonPath("$.data.items[0].state").value(4))
                .andExpect(jsonPath("$.data.items[0].outputMapList[0].targetName").value("b"));

        // State 3 is accepted. The next call sends an unknown state, 9, which must be answered
        // with code 400.
        mockMvc.perform(get("/api/wms/mutant/data/updateState").param("id", id).param("state", "3"))
                .andExpect(jsonPath("$.data").value(true));
        mockMvc.perform(get("/api/wms/mutant/data/updateState").param("id", id).param("state", "9"))
                .andExpect(jsonPath("$.code").value(400));
        // The state still reads 3, so the refused call changed nothing.
        mockMvc.perform(get("/api/wms/mutant/data/queryList").param("code", code))
                .andExpect(jsonPath("$.data.items[0].state").value(3));

        // After enable=3, the default listing filtered by this code counts 0, so the mapping is
        // treated as disabled.
        mockMvc.perform(get("/api/wms/mutant/data/updateEnable").param("id", id).param("enable", "3"))
                .andExpect(jsonPath("$.data").value(true));
        mockMvc.perform(get("/api/wms/mutant/data/queryList").param("code", code))
                .andExpect(jsonPath("$.data.rowTotal").value(0));
    }

    @Test
    void serveIsSavedListedAndSwitched() throws Exception {
        String code = "job3-" + System.nanoTime();
        // Type 2 with a meta object holding a queryKey. The helper places this text into the body
        // unquoted.
        String id = saveServe(mockMvc, code, 2, "{\"queryKey\":\"getMutantServeById\"}");
        // The meta is expected back as a string holding the same JSON text, not as a nested
        // object, so value() compares whole strings.
        mockMvc.perform(get("/api/wms/mutant/serve/queryList").param("code", code))
                .andExpect(jsonPath("$.data.items[0].meta").value("{\"queryKey\":\"getMutantServeById\"}"))
                .andExpect(jsonPath("$.data.items[0].state").value(4));

        // State 3 is accepted, and the following listing confirms it was stored.
        mockMvc.perform(get("/api/wms/mutant/serve/updateState").param("id", id).param("state", "3"))
                .andExpect(jsonPath("$.data").value(true));
        mockMvc.perform(get("/api/wms/mutant/serve/queryList").param("code", code))
                .andExpect(jsonPath("$.data.items[0].state").value(3));

        // enable=0 is refused with code 400. The next call, with enable=3, is accepted.
        mockMvc.perform(get("/api/wms/mutant/serve/updateEnable").param("id", id).param("enable", "0"))
                .andExpect(jsonPath("$.code").value(400));
        mockMvc.perform(get("/api/wms/mutant/serve/updateEnable").param("id", id).param("enable", "3"))
                .andExpect(jsonPath("$.data").value(true));
        // Once disabled, the data source no longer appears in the default listing for its code.
        mockMvc.perform(get("/api/wms/mutant/serve/queryList").param("code", code))
                .andExpect(jsonPath("$.data.rowTotal").value(0));
    }
}
