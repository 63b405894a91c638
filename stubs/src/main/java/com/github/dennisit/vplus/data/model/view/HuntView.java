// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.model.view;

import com.github.dennisit.vplus.data.enums.linkedin.WorkWageEnum;
import com.spring.boxes.dollar.enums.EducationEnum;
import com.spring.boxes.dollar.enums.WageTypeEnum;
import com.spring.boxes.dollar.enums.WorkTypeEnum;
import com.spring.boxes.dollar.enums.WorkYearEnum;
import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.Getter;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Recruiting views.
 */
public class HuntView implements Serializable {

    /**
     * The recruiting facet dictionary: code to label of each recruiting enum, in enum order. One
     * shared instance.
     */
    @Getter
    public static class HuntFacet implements Serializable {

        private static final HuntFacet ONE = new HuntFacet();

        private final Map<String, String> workType = labels(WorkTypeEnum.Opt.INSTANCE());

        private final Map<String, String> workYear = labels(WorkYearEnum.Opt.INSTANCE());

        private final Map<String, String> workEdu = labels(EducationEnum.Opt.INSTANCE());

        private final Map<String, String> workWage = labels(WorkWageEnum.Opt.INSTANCE());

        private final Map<String, String> wageType = labels(WageTypeEnum.Opt.INSTANCE());

        private HuntFacet() {
        }

        public static HuntFacet getInstance() {
            return ONE;
        }

        private static Map<String, String> labels(EnumWrap<?> wrap) {
            Map<String, String> map = new LinkedHashMap<>();
            for (EnumType e : wrap.valueList()) {
                map.put(String.valueOf(e.getValue()), e.getLabel());
            }
            return Collections.unmodifiableMap(map);
        }
    }
}
