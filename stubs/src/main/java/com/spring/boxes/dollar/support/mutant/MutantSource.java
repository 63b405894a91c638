// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

import java.util.Map;
import java.util.Objects;

/**
 * A data source: takes the resolved input and answers with JSON text.
 */
public interface MutantSource {

    MutantSourcesType getType();

    String execute(SourceMeta sourceMeta, Map<String, Object> input);

    default void checkArgument(SourceMeta sourceMeta) {
        if (Objects.isNull(sourceMeta)) {
            throw new IllegalArgumentException("数据源配置缺失");
        }
    }
}
