/*
 * Carries the data for an operations dashboard, one chart payload per field, built from nested
 * JCharView types. It has only the no-argument constructor, so it is filled in through the
 * generated setters, and any field left unset stays null.
 */
package com.prilelor.boxes.iface.neubla.model.view;

import com.github.dennisit.vplus.data.model.view.JCharView;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 运营看板视图
 */
@Data
@NoArgsConstructor
public class BoardView implements Serializable {

    /**
     * metadataTotal is a list of GroupView with no type arguments, unlike the other GroupView
     * fields, which fix them as a List of Strings and a List of Objects.
     */
    @ApiModelProperty(value = "注册用户, 企业用户, 入驻企业, 职位总数")
    private List<JCharView.GroupView> metadataTotal;

    @ApiModelProperty(value = "职位数量最多的企业")
    private JCharView.GroupView<List<String>, List<Object>> recruitFirmTop;

    @ApiModelProperty(value = "职位数量最多的城市")
    private JCharView.GroupView<List<String>, List<Object>> recruitCityTop;

    @ApiModelProperty(value = "职位学历分布")
    private JCharView.GroupView<List<String>, List<Object>> recruitWorkEdu;

    @ApiModelProperty(value = "职位薪资分布")
    private JCharView.GroupView<List<String>, List<Object>> recruitWorkWage;

    @ApiModelProperty(value = "职位年限分布")
    private JCharView.GroupView<List<String>, List<Object>> recruitWorkYear;

    @ApiModelProperty(value = "用户身份分布")
    private JCharView.GroupView<List<String>, List<Object>> userInjectTotal;

    /**
     * userInjectRadar uses RadarView with the same List of Strings and List of Objects type
     * arguments as the GroupView fields.
     */
    @ApiModelProperty(value = "用户身份雷达图")
    private JCharView.RadarView<List<String>, List<Object>> userInjectRadar;

    @ApiModelProperty(value = "用户身份月度统计")
    private JCharView.ZoneGroupView userInjectMonthZone;

    @ApiModelProperty(value = "企业数量月度统计")
    private JCharView.ZoneGroupView companyTotalMonthZone;

    @ApiModelProperty(value = "职位数量月度统计")
    private JCharView.ZoneGroupView recruitTotalMonthZone;

    @ApiModelProperty(value = "云简历月度统计")
    private JCharView.ZoneGroupView fsResumeTotalMonthZone;

    @ApiModelProperty(value = "职员认证月度统计")
    private JCharView.ZoneGroupView firmStaffMonthTotalZone;

    @ApiModelProperty(value = "投递量月度统计")
    private JCharView.ZoneGroupView recruitInputTotalMonthZone;
}
