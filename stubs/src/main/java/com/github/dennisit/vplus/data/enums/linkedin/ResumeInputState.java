// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.enums.linkedin;

import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Resume application process, codes as RecruitInputProcessEntry documents them.
 */
@Getter
@AllArgsConstructor
public enum ResumeInputState implements EnumType {

    PROCESS1(1, "投递未处理"),
    PROCESS5(5, "简历已审阅"),
    PROCESS10(10, "简历不合适"),
    PROCESS15(15, "面试流程中"),
    PROCESS20(20, "面试不通过"),
    PROCESS25(25, "Offer发放"),
    PROCESS30(30, "已入职/拒绝入职流程结束"),
    ;

    private final Integer value;

    private final String label;

    public static class Opt extends EnumWrap<ResumeInputState> {

        private static final Opt ONE = new Opt();

        public static Opt INSTANCE() {
            return ONE;
        }
    }
}
