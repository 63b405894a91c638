/*
 * Integration tests that store a mapping through the admin helpers in WmsMutantTest and then run
 * it through MutantDataTemplate.getMutantData, checking the mapped output and the rejection of an
 * unknown source type.
 */
package com.prilelor.boxes;

import com.google.common.collect.ImmutableMap;
import com.prilelor.boxes.iface.client.MutantDataTemplate;
import com.spring.boxes.dollar.support.mutant.MutantArgument;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The mutant pipeline on mappings stored through the admin routes.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MutantDataTemplateTest {

    /**
     * Used only by the WmsMutantTest helpers to store the fixture rows.
     */
    @Autowired
    private MockMvc mockMvc;
    /**
     * The bean under test, which runs the stored mapping end to end.
     */
    @Autowired
    private MutantDataTemplate mutantDataTemplate;

    @Test
    void mappingRunsInputResolverDgsSourceAndOutputResolver() throws Exception {
        // A unique code keeps this run's rows apart from earlier runs in the same database.
        String code = "job6-" + System.nanoTime();
        String serveId = WmsMutantTest.saveServe(mockMvc, code, 2, "{\"queryKey\":\"getMutantServeById\"}");
        // The input mapping turns the caller's serve key into a required Long id. The output
        // mapping copies code to serveCode and computes kind from type with the expression.
        String dataId = WmsMutantTest.saveData(mockMvc, "{\"name\":\"n\",\"code\":\"" + code + "\",\"serveId\":" + serveId
                + ",\"inputResolver\":\"MAPPING\",\"outputResolver\":\"MAPPING\",\"inputType\":\"JSON\",\"outputType\":\"JSON\","
                + "\"inputMapList\":[{\"sourceName\":\"serve\",\"targetName\":\"id\",\"targetType\":\"Long\",\"required\":1}],"
                + "\"outputMapList\":[{\"sourceName\":\"code\",\"targetName\":\"serveCode\"},"
                + "{\"sourceName\":\"type\",\"targetName\":\"kind\",\"expression\":\"value * 10\"}]}", code);

        // The argument carries the data id and the serve id as a string, and the Long target type
        // on the input mapping converts that string before the lookup.
        Map<String, Object> target = mutantDataTemplate.getMutantData(new HashMap<>(),
                new MutantArgument(Long.parseLong(dataId), ImmutableMap.of("serve", serveId)));

        // The serve was saved with 2 as the argument stored as its type, so value * 10 gives 20,
        // and the expression result comes back as a Long.
        assertThat(target).containsEntry("serveCode", code).containsEntry("kind", 20L);
    }

    @Test
    void unknownSourceTypeIsRefused() throws Exception {
        // This record names FTP as its serve type and has no serve id, so no lookup can be set up
        // for it.
        String code = "job6x-" + System.nanoTime();
        // Resolvers are NONE, so the failure can only come from the unknown source type.
        String dataId = WmsMutantTest.saveData(mockMvc, "{\"name\":\"n\",\"code\":\"" + code + "\",\"serveType\":\"FTP\","
                + "\"inputResolver\":\"NONE\",\"outputResolver\":\"NONE\",\"inputType\":\"JSON\",\"outputType\":\"JSON\"}", code);
        // The refusal happens even though the arguments map is null, and the exact message is
        // asserted.
        assertThatThrownBy(() -> mutantDataTemplate.getMutantData(new HashMap<>(), new MutantArgument(Long.parseLong(dataId), null)))
                .hasMessage("无效数据源类型");
    }
}
