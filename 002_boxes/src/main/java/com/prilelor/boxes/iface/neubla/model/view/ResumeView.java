/*
 * Holds one résumé as a serializable view object for API responses, with nested types for the
 * uploaded file, employment, education and project entries. Lombok generates the accessors,
 * equals/hashCode, constructors and, where annotated, builders, and Swagger's ApiModelProperty
 * labels each field for the generated API docs. The Date fields in the nested entries are written
 * by fastjson as yyyy-MM-dd, so their time of day is dropped; the LocalDateTime fields carry no
 * such format and use fastjson's default handling. Experience reuses Company's firm, job and date
 * fields through inheritance, so one project entry also records the employer and period it belongs
 * to. skillTags is an untyped map, so its keys and value types are set by whoever fills it, not by
 * this class.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *
 * 无极简历
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ResumeView implements Serializable {

    /**
     * 唯一标识
     */
    @ApiModelProperty("唯一ID")
    private long id;

    /**
     * 简历类型
     */
    @ApiModelProperty("简历类型")
    private int type;

    /**
     * 简历编号
     */
    @ApiModelProperty("简历编号")
    private String uuid;

    /**
     * 用户编号
     */
    @ApiModelProperty("用户编号")
    private long userId;

    /**
     * 头像
     */
    @ApiModelProperty("头像")
    private String photo;

    /**
     * 真实姓名
     */
    @ApiModelProperty("真实姓名")
    private String realName;

    /**
     * 年龄
     */
    @ApiModelProperty("年龄")
    private int age;

    /**
     * 性别
     */
    @ApiModelProperty("性别")
    private String sexLabel;

    /**
     * 公司名称
     */
    @ApiModelProperty("当前公司名称")
    private String firmName;

    /**
     * 职位名称
     */
    @ApiModelProperty("当前职位")
    private String jobName;

    /**
     * 生日
     */
    @ApiModelProperty("生日")
    private LocalDateTime birthday;

    /**
     * 籍贯
     */
    @ApiModelProperty("籍贯")
    private String nativePlace;
    /**
     * 民族
     */
    @ApiModelProperty("民族")
    private String nation;
    /**
     * 邮箱
     */
    @ApiModelProperty("邮箱")
    private String email;

    /**
     * 手机号
     */
    @ApiModelProperty("手机号")
    private String phone;

    /**
     * 个人介绍
     */
    @ApiModelProperty("个人介绍")
    private String introduce;

    /**
     * 学历
     */
    @ApiModelProperty("学历")
    private String workEdu;

    /**
     * 工作年限
     */
    @ApiModelProperty("工作年限")
    private String workYear;

    /**
     * 更新时间
     */
    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * 技能掌握程度
     */
    @ApiModelProperty("技能熟练度")
    private Map<String, Object> skillTags;

    /**
     * 文档的原始简历
     */
    @ApiModelProperty("文档简历")
    private ResumeFile resumeFile;

    /**
     * 供职经历
     */
    @ApiModelProperty("供职履历")
    private List<Company> companies;

    /**
     * 教育经历
     */
    @ApiModelProperty("教育经历")
    private List<Education> educations;

    /**
     * 项目经验
     */
    @ApiModelProperty("项目经验")
    private List<Experience> experiences;

    /**
     * Describes the original uploaded résumé document next to the structured fields: the name it
     * was uploaded under, the name and URL it has in storage, and its upload and update times. It
     * has both a builder and an all-args constructor, so it can be made either way.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ResumeFile implements Serializable {

        /**
         * 原始文件名称
         */
        @ApiModelProperty("原始文件名称")
        private String originalName;

        /**
         * 云存储文件名称
         */
        @ApiModelProperty("云存储文件名称")
        private String storageName;

        /**
         * 存储地址
         */
        @ApiModelProperty("存储地址")
        private String storageUrl;


        /**
         * 上传时间
         */
        @ApiModelProperty("上传时间")
        private LocalDateTime createTime;

        /**
         * 更新时间
         */
        @ApiModelProperty("更新时间")
        private LocalDateTime updateTime;

    }

    /**
     * 教育经历
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Education implements Serializable {

        /**
         * 唯一标识
         */
        @ApiModelProperty("唯一ID")
        private long id;

        /**
         * 简历编号
         */
        @ApiModelProperty("简历编号")
        private long resumeId;

        /**
         * 学校
         */
        @ApiModelProperty("学校")
        private String schoolName;

        /**
         * 专业
         */
        @ApiModelProperty("专业")
        private String majorName;

        /**
         * 学历
         */
        @ApiModelProperty("学历")
        private String degree;

        /**
         * 附加说明
         */
        @ApiModelProperty("附加说明")
        private String addition;

        /**
         * 开始时间
         */
        @JSONField(format = "yyyy-MM-dd")
        @ApiModelProperty("开始时间")
        private Date startTime;

        /**
         * 结束时间
         */
        @JSONField(format = "yyyy-MM-dd")
        @ApiModelProperty("结束时间")
        private Date endTime;

    }

    /**
     * 供职企业
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Company implements Serializable {

        /**
         * 企业logo
         */
        @ApiModelProperty("企业Logo")
        protected String firmLogo;

        /**
         * 企业编号
         */
        @ApiModelProperty("企业编号")
        protected String firmUuid;

        /**
         * 公司名称
         */
        @ApiModelProperty("公司名称")
        protected String firmName;

        /**
         * 职位名称
         */
        @ApiModelProperty("职位名称")
        protected String jobName;

        /**
         * 开始时间
         */
        @JSONField(format = "yyyy-MM-dd")
        @ApiModelProperty("开始时间")
        private Date startTime;

        /**
         * 结束时间
         */
        @JSONField(format = "yyyy-MM-dd")
        @ApiModelProperty("结束时间")
        private Date endTime;

    }

    /**
     * 项目经验
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Experience extends Company implements Serializable {

        /**
         * 唯一标识
         */
        @ApiModelProperty("唯一ID")
        private long id;

        /**
         * 简历编号
         */
        @ApiModelProperty("简历编号")
        private long resumeId;

        /**
         * 项目名称
         */
        @ApiModelProperty("项目名称")
        private String itemName;

        /**
         * 项目描述
         */
        @ApiModelProperty("项目描述")
        private String content;

        /**
         * 附加说明
         */
        @ApiModelProperty("附加说明")
        private String addition;

        /**
         * @param firmLogo          企业logo
         * @param firmUuid          企业编号
         * @param firmName          公司名称
         * @param jobName           职位名称
         * @param startTime         开始时间
         * @param endTime           结束时间
         * @param itemName          项目名称
         * @param content           项目描述
         * @param addition          附加说明
         */
        @Builder
        public Experience(String firmLogo, String firmUuid, String firmName,
                          String jobName, Date startTime, Date endTime,
                          String itemName, String content, String addition) {
            // Company's Lombok all-args constructor takes its parameters in field declaration
            // order: firmLogo, firmUuid, firmName, jobName, startTime, endTime. The first four are
            // all Strings, so reordering those fields in Company would compile and silently move
            // values between them, for example putting the firm name into jobName.
            super(firmLogo, firmUuid, firmName, jobName, startTime, endTime);
            // This constructor, which also backs Experience.builder(), has no parameters for id or
            // resumeId. An Experience built through it therefore keeps both at the long default 0
            // until setId and setResumeId are called.
            this.itemName = itemName;
            // Lombok's separate all-args constructor on Experience covers only the five fields
            // declared here: id, resumeId, itemName, content and addition. It leaves the Company
            // part empty, so the builder or this constructor is the way to fill both parts at
            // once.
            this.content = content;
            // equals and hashCode include Company's fields through callSuper, so two projects with
            // the same item text but a different firm or period are not equal.
            this.addition = addition;
        }
    }
}
