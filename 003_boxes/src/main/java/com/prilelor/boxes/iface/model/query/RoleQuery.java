/*
 * Filter for role searches by id, a list of role types and a name fragment; a field left unset
 * stays null.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RoleQuery {

    @ApiModelProperty("角色编号")
    private Long id;
    @ApiModelProperty("角色类型")
    private List<Integer> type;
    @ApiModelProperty("角色名称(模糊)")
    private String name;

}
