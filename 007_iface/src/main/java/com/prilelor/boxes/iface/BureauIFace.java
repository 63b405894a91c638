package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.model.entry.PersonRoleEntry;
import com.github.dennisit.vplus.data.model.entry.RoleEntry;
import com.github.dennisit.vplus.data.result.ApiResult;
import com.prilelor.boxes.mould.entity.Applet;
import com.prilelor.boxes.mould.common.entity.Operation;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.entity.Resources;
import com.prilelor.boxes.mould.entity.Role;

import java.util.Set;

/**
 * Every method but resourcesList returns an ApiResult. resourcesList is declared as Object, so
 * callers must not assume the ApiResult wrapper there.
 */
public interface BureauIFace {

    /**
     * 分页获取用户授权列表
     *
     * @param applet
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    ApiResult appletList(Applet applet, int pageNo, int pageSize) throws Exception;

    /**
     * 查询授权信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    ApiResult appletSelect(Long id) throws Exception;

    /**
     * 授权修改
     *
     * @param applet
     * @return
     * @throws Exception
     */
    ApiResult appletUpdate(Applet applet) throws Exception;

    /**
     * 允许授权
     *
     * @param ids
     * @return
     * @throws Exception
     */
    ApiResult appletEnable(Set<Long> ids) throws Exception;

    /**
     * 取消授权
     *
     * @param ids
     * @return
     * @throws Exception
     */
    ApiResult appletDisable(Set<Long> ids) throws Exception;

    /**
     * 分页获取操作日志列表
     *
     * @param operation
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    ApiResult operationList(Operation operation, int pageNo, int pageSize) throws Exception;

    /**
     * 分页获取用户列表
     *
     * @param person
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    ApiResult personList(Person person, int pageNo, int pageSize) throws Exception;

    /**
     * 获取用户信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    ApiResult personSelect(Long id) throws Exception;

    /**
     * 修改用户信息
     *
     * @param personRoleEntry
     * @return
     * @throws Exception
     */
    ApiResult personUpdate(PersonRoleEntry personRoleEntry) throws Exception;

    /**
     * 用户开启使用
     *
     * @param ids
     * @return
     * @throws Exception
     */
    ApiResult personEnable(Set<Long> ids) throws Exception;

    /**
     * 用户禁用使用
     *
     * @param ids
     * @return
     * @throws Exception
     */
    ApiResult personDisable(Set<Long> ids) throws Exception;

    /**
     * 用户所拥有的角色信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    ApiResult personRoleList(long id) throws Exception;

    /**
     * 获取资源列表
     *
     * @return
     * @throws Exception
     */

    Object resourcesList() throws Exception;

    /**
     * Takes a boxed Long like the other select methods, so a null id can reach the implementation.
     */
    ApiResult resourcesSelect(Long id) throws Exception;

    /**
     * Resources are the only kind with a separate create method here; applets, persons and roles
     * have only update.
     */
    ApiResult resourcesCreate(Resources resources) throws Exception;

    ApiResult resourcesUpdate(Resources resources) throws Exception;

    /**
     * Ids come as a Set, so a duplicate id is passed once. The same holds for every enable and
     * disable method.
     */
    ApiResult resourcesEnable(Set<Long> ids) throws Exception;

    ApiResult resourcesDisable(Set<Long> ids) throws Exception;

    /**
     * Paged list filtered by a sample Role, in the same form as appletList and personList.
     */
    ApiResult roleList(Role role, int pageNo, int pageSize) throws Exception;

    ApiResult roleSelect(Long id) throws Exception;

    ApiResult roleUpdate(RoleEntry entry) throws Exception;

    ApiResult roleEnable(Set<Long> ids) throws Exception;

    ApiResult roleDisable(Set<Long> ids) throws Exception;

    /**
     * Takes a primitive long, as personRoleList does, so the role id can never be null here.
     */
    ApiResult roleResourcesList(long roleId) throws Exception;

}
