/*
 * Integration tests over the GraphQL HTTP endpoint and the stored-template API. Each test first
 * creates a serve and a data record with a fresh code through the WmsMutantTest helpers, then
 * queries them by the ids those helpers return. The database persists across runs, so only the
 * unique code keeps one run's rows apart from another's.
 */
package com.prilelor.boxes;

import com.google.common.collect.ImmutableMap;
import com.prilelor.boxes.iface.server.DgsQueryIFace;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * GraphQL over HTTP on the schema built from dgs_type/dgs_field; stored query
 * templates.
 */
@SpringBootTest
@AutoConfigureMockMvc
class GraphqlQueryTest {

    /**
     * MockMvc drives the full MVC stack without a network.
     */
    @Autowired
    private MockMvc mockMvc;
    /**
     * Called directly, with no HTTP layer, for the template test.
     */
    @Autowired
    private DgsQueryIFace dgsQueryIFace;

    @Test
    void queryFieldsAnswerAndStoredFetcherResolvesNestedFields() throws Exception {
        // nanoTime makes the code unique, so assertions on code match only the rows this run
        // created.
        String code = "job4-" + System.nanoTime();
        // saveServe returns the new serve id as a string, and that id is then built into later
        // query text.
        String serveId = WmsMutantTest.saveServe(mockMvc, code, 2, "{\"queryKey\":\"getMutantServeById\"}");
        // One input mapping (x to y) and one output mapping (a to b) give the data record exactly
        // two field rows. The assertions below depend on that count and on those names.
        String dataId = WmsMutantTest.saveData(mockMvc, "{\"name\":\"n\",\"code\":\"" + code + "\",\"serveId\":" + serveId
                + ",\"inputResolver\":\"NONE\",\"outputResolver\":\"NONE\",\"inputType\":\"JSON\",\"outputType\":\"JSON\","
                + "\"inputMapList\":[{\"sourceName\":\"x\",\"targetName\":\"y\"}],\"outputMapList\":[{\"sourceName\":\"a\",\"targetName\":\"b\"}]}", code);
        // The query contains no double quotes, so it can be placed inside the JSON body below
        // without escaping.
        String query = "{ getMutantDataById(id: " + dataId + ") { code serve { code } fieldList(type: 4) { targetName } }"
                + " getMutantDataByIds(ids: [" + dataId + "]) { id }"
                + " getMutantFieldsByDataIdAndType(dataId: " + dataId + ", type: 3) { id targetName }"
                + " getMutantFieldsByDataId(dataId: " + dataId + ") { id }"
                + " getMutantServeById(id: " + serveId + ") { code } getMutantServeByIds(ids: [" + serveId + "]) { code } }";
        // One request checks every root field at once, and a single error anywhere fails the
        // errors-absent check.
        String body = mockMvc.perform(post("/graphql").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"query\":\"" + query + "\"}"))
                .andExpect(jsonPath("$.errors").doesNotExist())
                .andExpect(jsonPath("$.data.getMutantDataById.code").value(code))
                // serve and fieldList are answered by the fetchers that dgs_fetch rows 10 and 9 name
                .andExpect(jsonPath("$.data.getMutantDataById.serve.code").value(code))
                .andExpect(jsonPath("$.data.getMutantDataById.fieldList[0].targetName").value("b"))
                .andExpect(jsonPath("$.data.getMutantDataByIds.length()").value(1))
                .andExpect(jsonPath("$.data.getMutantFieldsByDataIdAndType[0].targetName").value("y"))
                .andExpect(jsonPath("$.data.getMutantFieldsByDataId.length()").value(2))
                .andExpect(jsonPath("$.data.getMutantServeByIds[0].code").value(code))
                .andReturn().getResponse().getContentAsString();
        // The field id is assigned by the database, so it is read from the response. The cast to
        // Object selects String.valueOf(Object), whatever numeric type JsonPath returns.
        String fieldId = String.valueOf((Object) com.jayway.jsonpath.JsonPath.read(body, "$.data.getMutantFieldsByDataIdAndType[0].id"));
        // Looking up the field returned for type 3 yields sourceName x, which ties that type's
        // result to the input mapping saved above.
        mockMvc.perform(post("/graphql").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"query\":\"{ getMutantFieldById(id: " + fieldId + ") { sourceName } getMutantFieldByIds(ids: [" + fieldId + "]) { id } }\"}"))
                .andExpect(jsonPath("$.data.getMutantFieldById.sourceName").value("x"))
                .andExpect(jsonPath("$.data.getMutantFieldByIds.length()").value(1));
    }

    /**
     * Stored templates are run by key through DgsQueryIFace and must return JSON text, and an
     * unknown key must return an empty string without throwing.
     */
    @Test
    void templateReturnsDataAtItsPathAndUnknownTemplateGivesBlank() throws Exception {
        String code = "job5-" + System.nanoTime();
        // Only the serve row is needed here, and the query key saved with it is not the template
        // looked up below.
        String serveId = WmsMutantTest.saveServe(mockMvc, code, 2, "{\"queryKey\":\"q\"}");
        // The id variable is passed as a Long, matching the numeric id in the template.
        String json = dgsQueryIFace.queryTemplate("getMutantServeById", ImmutableMap.of("id", Long.valueOf(serveId)));
        assertThat(json).startsWith("{").contains("\"code\":\"" + code + "\"");
        // An unknown template name gives an empty string, not an exception.
        assertThat(dgsQueryIFace.queryTemplate("noSuchTemplate", ImmutableMap.of())).isEmpty();
    }
}
