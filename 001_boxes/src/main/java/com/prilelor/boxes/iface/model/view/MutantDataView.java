/*
 * Presents one mapping with its four property lists and its data source. toMutantMapping converts
 * such a view into a MutantMapping. It resolves the source type from serveType, or else from the
 * data source's type code. It then parses the data source's meta JSON into the settings class of
 * that type through toSourceMeta, and turns each property list into PropertyRule objects through
 * toRules. Numbers are primitives, so unset values read 0.
 */
package com.prilelor.boxes.iface.model.view;

import com.prilelor.boxes.iface.model.entry.MutantFieldEntry;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.mutant.MutantSourcesType;
import com.spring.boxes.dollar.support.mutant.SourceMeta;
import com.spring.boxes.dollar.support.mutant.augment.MutantMapping;
import com.spring.boxes.dollar.support.mutant.augment.PropertyRule;
import com.spring.boxes.dollar.support.mutant.beans.sources.BeanSourceView;
import com.spring.boxes.dollar.support.mutant.beans.sources.DgsSourceView;
import com.spring.boxes.dollar.support.mutant.beans.sources.HttpSourceView;
import com.spring.boxes.dollar.support.mutant.beans.sources.ReflexSourceView;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 映射, as the templates getMutantDataById(s) return it: the mapping row, its fields by property
 * type and its data source.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class MutantDataView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("主键")
    private long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("应用编号")
    private long appId;

    @ApiModelProperty("用户编号")
    private long userId;

    /**
     * The data source itself travels in serve; toMutantMapping reads serve, not this id.
     */
    @ApiModelProperty("数据源编号")
    private long serveId;

    /**
     * In toMutantMapping this value takes precedence over serve's type code; the code is used only
     * when this is blank.
     */
    @ApiModelProperty("服务类型")
    private String serveType;

    @ApiModelProperty("映射编号")
    private String code;

    @ApiModelProperty("映射名称")
    private String name;

    @ApiModelProperty("入参解析器")
    private String inputResolver;

    @ApiModelProperty("出参解析器")
    private String outputResolver;

    @ApiModelProperty("描述")
    private String introduce;

    @ApiModelProperty("mock状态")
    private int mockType;

    @ApiModelProperty("入参映射模式")
    private String inputType;

    @ApiModelProperty("出参映射模式")
    private String outputType;

    @ApiModelProperty("Mock数据")
    private String mockData;

    @ApiModelProperty("状态 1编辑中 2待更新 3已上线 4已下线")
    private int state;

    @ApiModelProperty("排序")
    private int sort;

    @ApiModelProperty("有效性")
    private int enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * Any of the four lists may be null: toRules treats null as empty and skips null elements.
     */
    @ApiModelProperty("内置参数")
    private List<MutantFieldEntry> internalArgs;

    @ApiModelProperty("常量参数")
    private List<MutantFieldEntry> constantArgs;

    @ApiModelProperty("入参属性集合")
    private List<MutantFieldEntry> inputMapList;

    @ApiModelProperty("出参属性集合")
    private List<MutantFieldEntry> outputMapList;

    /**
     * Supplies both the type-code fallback and the meta JSON. When serve is null, the mapping gets
     * no settings.
     */
    @ApiModelProperty("数据源")
    private MutantServeView serve;

    /**
     * The source type is the view's serve type, or else the label of its data source's type; the
     * data source's meta JSON becomes the settings class of that type. Null for a null view.
     */
    public static MutantMapping toMutantMapping(MutantDataView view) {
        if (Objects.isNull(view)) {
            return null;
        }
        MutantServeView serve = view.getServe();
        String sourceType = view.getServeType();
        // The fallback runs only when serveType is blank and a data source is attached; otherwise
        // the blank value stays as it is.
        if (StringUtils.isBlank(sourceType) && Objects.nonNull(serve)) {
            // An unknown code gives a null type, and sourceType then becomes null instead of the
            // call throwing.
            MutantSourcesType type = MutantSourcesType.Opt.INSTANCE().valueGet(serve.getType());
            sourceType = Objects.isNull(type) ? null : type.getLabel();
        }
        MutantMapping mapping = new MutantMapping();
        // The mapping is keyed by this row's own id.
        mapping.setMutantId(view.getId());
        mapping.setSourceType(sourceType);
        // labelGet turns sourceType back into the enum so toSourceMeta can switch on it. A null
        // serve passes null meta, which leaves the settings null.
        mapping.setSourceMeta(toSourceMeta(MutantSourcesType.Opt.INSTANCE().labelGet(sourceType), Objects.isNull(serve) ? null : serve.getMeta()));
        mapping.setInputResolver(view.getInputResolver());
        mapping.setOutputResolver(view.getOutputResolver());
        // toRules always returns a list, so an empty or null group becomes an empty rule list,
        // never null.
        mapping.setInternalArgs(toRules(view.getInternalArgs()));
        mapping.setConstantArgs(toRules(view.getConstantArgs()));
        mapping.setInputArgs(toRules(view.getInputMapList()));
        mapping.setOutputArgs(toRules(view.getOutputMapList()));
        return mapping;
    }

    /**
     * Parses meta into the settings class chosen by type. A null type or blank meta returns null
     * before any parsing.
     */
    private static SourceMeta toSourceMeta(MutantSourcesType type, String meta) {
        if (Objects.isNull(type) || StringUtils.isBlank(meta)) {
            return null;
        }
        // Any constant outside these four cases yields null, so a further source type needs its
        // own case here.
        switch (type) {
            case BEAN:
                return JSONUtils.fromJSON(meta, BeanSourceView.class);
            case DGS:
                return JSONUtils.fromJSON(meta, DgsSourceView.class);
            case HTTP:
                return JSONUtils.fromJSON(meta, HttpSourceView.class);
            case REFLEX:
                return JSONUtils.fromJSON(meta, ReflexSourceView.class);
            default:
                return null;
        }
    }

    /**
     * Builds one PropertyRule per non-null field, in list order, copying the names, target type,
     * default value and expression.
     */
    private static List<PropertyRule> toRules(List<MutantFieldEntry> fields) {
        return ListUtils.emptyIfNull(fields).stream().filter(Objects::nonNull).map(e -> {
            PropertyRule rule = new PropertyRule();
            rule.setSourceName(e.getSourceName());
            rule.setTargetName(e.getTargetName());
            rule.setTargetType(e.getTargetType());
            rule.setDefaultVal(e.getDefaultVal());
            rule.setExpression(e.getExpression());
            // required is true only when the field's required value matches YesOrNoEnum.YES's
            // value; any other value gives false.
            rule.setRequired(YesOrNoEnum.YES.getValue() == e.getRequired());
            return rule;
        }).collect(Collectors.toList());
    }
}
