/*
 * Runs the stored GraphQL type admin endpoints end to end through MockMvc, against the full Spring
 * Boot context. One test saves a type with one field, finds it by name, and checks that an unknown
 * enable code is answered with code 400. It then disables the type and checks that the default
 * listing drops it, while a listing asked for with enabled=3 returns it again. The other test
 * saves three types under one prefix and checks the order of the listing. Each name carries
 * System.nanoTime(), so rows left by earlier runs in the same database do not change the counts.
 */
package com.prilelor.boxes;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static org.assertj.core.api.Assertions.assertThat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Admin of the stored GraphQL types.
 */
@SpringBootTest
@AutoConfigureMockMvc
class WmsGraphqlTypeTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void typeIsSavedListedAndDisabled() throws Exception {
        // The name must be unique for the rowTotal of 1 below to count only this run's row.
        String name = "JobType" + System.nanoTime();
        // Indexed form parameters such as fieldList[0].name bind to the first element of a list
        // property on the request object. A successful save answers data=true and not the new id,
        // so the id is read back from the listing.
        mockMvc.perform(post("/api/wms/graphql/type/updateData").param("name", name).param("type", "4")
                        .param("fieldList[0].name", "title").param("fieldList[0].typeId", "13")
                        .param("fieldList[0].typeName", "String").param("fieldList[0].listType", "3"))
                .andExpect(jsonPath("$.data").value(true));
        // The first field of the listed type reports entityName equal to the type's name, which
        // shows the field was stored against this type.
        String body = mockMvc.perform(get("/api/wms/graphql/type/queryList").param("name", name))
                .andExpect(jsonPath("$.data.rowTotal").value(1))
                .andExpect(jsonPath("$.data.items[0].fieldList[0].entityName").value(name))
                .andReturn().getResponse().getContentAsString();
        // JsonPath.read is generic, and the cast to Object makes String.valueOf take the Object
        // overload, so a numeric id becomes its decimal text for the later request parameters.
        String id = String.valueOf((Object) JsonPath.read(body, "$.data.items[0].id"));

        // An unknown enable code is refused and leaves the type enabled.
        mockMvc.perform(get("/api/wms/graphql/type/updateEnable").param("id", id).param("enable", "9"))
                .andExpect(jsonPath("$.code").value(400));
        // Listing again, after the refused call, shows the type still counted by the default
        // listing.
        mockMvc.perform(get("/api/wms/graphql/type/queryList").param("name", name))
                .andExpect(jsonPath("$.data.rowTotal").value(1));

        // Code 3 is accepted here. The listing that follows treats it as disabled.
        mockMvc.perform(get("/api/wms/graphql/type/updateEnable").param("id", id).param("enable", "3"))
                .andExpect(jsonPath("$.data").value(true));
        // The default listing, with no enabled parameter, no longer counts the type once it is
        // disabled.
        mockMvc.perform(get("/api/wms/graphql/type/queryList").param("name", name))
                .andExpect(jsonPath("$.data.rowTotal").value(0));
        // asked for by its disabled state, the type is found
        mockMvc.perform(get("/api/wms/graphql/type/queryList").param("name", name).param("enabled", "3"))
                .andExpect(jsonPath("$.data.rowTotal").value(1))
                .andExpect(jsonPath("$.data.items[0].id").value(Long.parseLong(id)));
    }

    /**
     * Checks that the listing returns rows in descending id order.
     */
    @Test
    void listedTypesKeepThePageOrder() throws Exception {
        String prefix = "OrderType" + System.nanoTime();
        // The types are saved one after another in a, b, c order, so each one is expected to get a
        // higher id than the one before.
        for (String suffix : new String[]{"a", "b", "c"}) {
            mockMvc.perform(post("/api/wms/graphql/type/updateData").param("name", prefix + suffix).param("type", "4")
                            .param("fieldList[0].name", "title").param("fieldList[0].typeId", "13")
                            .param("fieldList[0].typeName", "String").param("fieldList[0].listType", "3"))
                    .andExpect(jsonPath("$.data").value(true));
        }
        // Filtering by the bare prefix is expected to find all three names, so the name filter
        // matches on part of a name.
        String body = mockMvc.perform(get("/api/wms/graphql/type/queryList").param("name", prefix))
                .andReturn().getResponse().getContentAsString();
        // JsonPath returns each id as whatever Number the JSON parser chose, which can be Integer
        // or Long. Mapping them to long makes them comparable with the reverse-order comparator.
        List<Long> ids = ((List<Number>) JsonPath.read(body, "$.data.items[*].id")).stream().map(Number::longValue).collect(Collectors.toList());
        // same sort, so the newest (highest id) comes first
        assertThat(ids).hasSize(3).isSortedAccordingTo(Comparator.reverseOrder());
    }
}
