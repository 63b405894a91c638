package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.iface.model.entry.PersonEntry;
import com.prilelor.boxes.iface.model.entry.PersonRoleEntry;
import com.prilelor.boxes.iface.model.query.PersonQuery;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.time.LocalDate;
import java.util.List;

/**
 * 功能描述: 用户信息接口
 *
 */
public interface PersonIFace {

    /**
     * 功能描述: 根据用户ID查询用户信息
     *
     * @param id 用户ID
     * @return 返回用户信息
     */
    PersonView querySmallViewById(long id);

    /**
     * 功能描述: 根据用户ID集合查询用户信息集合
     *
     * @param ids 用户ID
     * @return 返回用户信息集合
     */
    List<PersonView> querySmallViewByIds(List<Long> ids);

    /**
     * 功能描述: 根据用户ID查询用户信息
     *
     * @param id 用户ID
     * @return 返回用户迷你视图
     */
    PersonView queryMiniViewById(long id);

    /**
     * 功能描述: 根据用户ID查询用户信息
     *
     * @param id    用户ID
     * @param appId 应用编号
     * @return 返回用户迷你视图
     */
    PersonView queryMiniViewById(long id, long appId);

    /**
     * 功能描述: 根据手机查询用户信息
     *
     * @param phone 手机号码
     * @return 返回用户迷你视图
     */
    PersonView queryMiniViewByPhone(String phone);

    /**
     * 功能描述: 根据邮箱查询用户信息
     *
     * @param email 邮箱
     * @return 返回用户迷你视图
     */
    PersonView queryMiniViewByEmail(String email);

    /**
     * 功能描述: 根据用户ID集合查询用户信息迷你视图
     *
     * @param ids 用户ID集合
     * @return 返回用户迷你视图
     */
    List<PersonView> queryMiniViewByIds(List<Long> ids);

    /**
     * 功能描述: 根据用户ID集合查询用户信息迷你视图
     *
     * @param ids   用户ID集合
     * @param appId 应用编号
     * @return 返回用户迷你视图
     */
    List<PersonView> queryMiniViewByIds(List<Long> ids, long appId);

    /**
     * 功能描述: 根据用户ID查询用户信息数据
     *
     * @param id 用户ID
     * @return 返回用户信息
     */
    PersonView queryFullViewById(long id);

    /**
     * 功能描述: 根据用户ID查询用户信息数据
     *
     * @param id    用户ID
     * @param appId 应用编号
     * @return 返回用户信息
     */
    PersonView queryFullViewById(long id, long appId);

    /**
     * 功能描述: 根据用户ID集合查询用户信息集合
     *
     * @param ids 用户ID集合
     * @return 返回用户信息集合
     */
    List<PersonView> queryFullViewByIds(List<Long> ids);

    /**
     * 功能描述: 根据用户ID集合查询用户信息集合
     *
     * @param ids   用户ID集合
     * @param appId 应用编号
     * @return 返回用户信息集合
     */
    List<PersonView> queryFullViewByIds(List<Long> ids, long appId);

    /**
     * 功能描述: 查询用户信息列表集合迷你数据
     *
     * @param query    查询条件
     * @param appId    应用ID
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @return 返回用户信息集合
     */
    Pagination<PersonView> queryMiniViewList(PersonQuery query, long appId, int pageNum, int pageSize);

    /**
     * 功能描述: 查询用户信息列表集合完整数据
     *
     * @param query    查询条件
     * @param appId    应用ID
     * @param pageNum  页码
     * @param pageSize 每页条数
     * @return 返回用户信息集合
     */
    Pagination<PersonView> queryFullViewList(PersonQuery query, long appId, int pageNum, int pageSize);

    /**
     * 功能描述: 修改用户详情
     *
     * @param record 用户信息
     * @return 返回逻辑判断结果
     */
    boolean updatePerson(PersonEntry record);

    /**
     * 功能描述: 修改用户角色信息
     *
     * @param record 用户角色记录
     * @return 返回业务逻辑是否成功
     */
    boolean updatePersonRole(PersonRoleEntry record);

    /**
     * 功能描述: 添加用户
     *
     * @param email    邮箱地址
     * @param nickname 昵称
     * @param password 密码
     * @param avatar   头像地址
     * @param sex      用户性别
     * @param birthday 生日
     * @return 返回自增主键
     */
    long createByEmail(String email, String nickname, String password, String avatar,
                       int sex, LocalDate birthday);

    /**
     * 功能描述: 添加用户
     *
     * @param phone    手机号码
     * @param nickname 昵称
     * @param password 密码
     * @param avatar   头像地址
     * @param sex      用户性别
     * @param birthday 生日
     * @return 返回自增主键
     */
    long createByPhone(String phone, String nickname, String password, String avatar,
                       int sex, LocalDate birthday);

    /**
     * 功能描述: 重置用户密码
     *
     * @param userId   用户ID
     * @param password 新密码
     * @return 返回更新状态
     */
    boolean updatePasswordByUserId(long userId, String password);

    /**
     * 功能描述: 通过手机号码更新用户密码
     *
     * @param phone       手机号码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 返回更新状态
     */
    boolean updatePasswordByPhone(String phone, String oldPassword, String newPassword);

    /**
     * 功能描述: 通过邮箱更新用户密码
     *
     * @param email       邮箱
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 返回更新状态
     */
    boolean updatePasswordByEmail(String email, String oldPassword, String newPassword);

    /**
     * 功能描述: 更新用户密码
     *
     * @param userId      用户ID
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 返回更新状态
     */
    boolean updatePassword(long userId, String oldPassword, String newPassword);

    /**
     * 功能描述: 更新用户手机
     *
     * @param userId 用户ID
     * @param phone  手机号码
     * @return 返回更新状态
     */
    boolean updatePhone(long userId, String phone);

    /**
     * 功能描述: 更新用户手机
     *
     * @param userId 用户ID
     * @param phone  手机号码
     * @param code   传递的验证码
     * @return 返回更新状态
     */
    boolean updatePhoneWithCaptcha(long userId, String phone, String code);

    /**
     * 功能描述: 更新用户邮箱
     *
     * @param userId 用户ID
     * @param email  邮箱
     * @return 返回更新状态
     */
    boolean updateEmail(long userId, String email);

    /**
     * 功能描述: 更新用户邮箱
     *
     * @param userId 用户ID
     * @param email  邮箱
     * @param code   传递的验证码
     * @return 返回更新状态
     */
    boolean updateEmailWithCaptcha(long userId, String email, String code);

    /**
     * 功能描述: 更新用户头像
     *
     * @param userId 用户ID
     * @param image  头像地址
     * @return 返回更新状态
     */
    boolean updateAvatar(long userId, String image);

    /**
     * 功能描述: 更新用户地区
     *
     * @param userId   用户ID
     * @param province 省份城市
     * @param area     市区
     * @return 返回更新状态
     */
    boolean updateLocation(long userId, String province, String area);

    /**
     * 功能描述: 更新用户签名
     *
     * @param userId    用户ID
     * @param signature 签名
     * @return 返回更新状态
     */
    boolean updateSignature(long userId, String signature);

    /**
     * 功能描述: 更新相册
     *
     * @param userId 用户ID
     * @param albums 相册数据
     * @return 返回更新状态
     */
    boolean updateAlbums(long userId, List<String> albums);

    /**
     * 功能描述: 修改用户在线状态
     *
     * @param userIds  用户ID
     * @param positive 在线/离线
     * @return 返回更新状态
     */
    boolean updateOnlineByIds(List<Long> userIds, YesOrNoEnum positive);

    /**
     * 功能描述: 修改用户状态信息
     *
     * @param userIds 用户ID
     * @param enable  有效性
     * @return 返回更新状态
     */
    boolean updateEnableByIds(List<Long> userIds, EnableEnum enable);

    /**
     * 功能: 修改用户实名认证状态
     *
     * @param userIds 用户ID集合
     * @param state   实名认证状态
     * @return 返回更新状态
     */
    boolean updateStateByIds(List<Long> userIds, YesOrNoEnum state);

    /**
     * 功能描述: 添加用户
     *
     * @param record 用户信息
     * @return 返回添加状态
     */
    boolean createPerson(PersonEntry record);
}
