/*
 * Serves sources that need no lookup. execute ignores the metadata and returns the input map
 * serialized as JSON, treating a null input as an empty map. Besides the Spring bean, newInstance
 * hands out an instance held in a holder class and created on first use.
 */
package com.prilelor.boxes.iface.client.sources;

import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.support.mutant.MutantSource;
import com.spring.boxes.dollar.support.mutant.MutantSourcesType;
import com.spring.boxes.dollar.support.mutant.SourceMeta;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class NoneDataSource implements MutantSource {
    private static final Logger log = LoggerFactory.getLogger(NoneDataSource.class);

    private NoneDataSource() {
    }

    public static NoneDataSource newInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested class is loaded only when newInstance first reads INSTANCE, so the instance is
     * not built until then.
     */
    private static class Holder {
        private static final NoneDataSource INSTANCE = new NoneDataSource();
    }

    @Override
    public MutantSourcesType getType() {
        return MutantSourcesType.NONE;
    }

    @Override
    public String execute(SourceMeta sourceMeta, Map<String, Object> input) {
        return JSONUtils.toJSON(MapUtils.emptyIfNull(input));
    }
}
