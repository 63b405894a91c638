/*
 * Reads and writes person accounts and their linked social logins through the MyBatis-Plus
 * services, and returns each result as a CompletableFuture completed on the shared
 * ContextAwarePoolExecutor. Most methods run their query on the caller's thread and give the pool
 * only the finished value; selectByPhone and selectByEmail instead run their query inside the pool
 * task. The login paths turn an account, email, phone, user id or social open id into a Person or
 * PersonSocial, and builderAuthority then turns that into an Authority. The create and password
 * methods store a fresh random salt beside md5Hex(password + salt). The last methods count enabled
 * users and group them by registration type.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.entity.PersonSocial;
import com.prilelor.boxes.mould.service.IPersonService;
import com.prilelor.boxes.mould.service.IPersonSocialService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.GenderTypeEnum;
import com.spring.boxes.dollar.enums.InjectTypeEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.term.Authority;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Lazy
@Service
public class PersonTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(PersonTrunkApi.class);

    @Autowired
    private IPersonService personService;

    @Autowired
    private IPersonSocialService personSocialService;

    /**
     * Pool on which every future returned here completes; most tasks submitted to it only hand
     * back a value computed before submission.
     */
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    /**
     * A null id skips the database call and yields a future of null; otherwise getById's result,
     * which may itself be null, is fetched before the future is created.
     */
    public CompletableFuture<Person> selectOneById(Long id) {
        Person one = Optional.ofNullable(id).map(x -> personService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * A null or empty id collection short-circuits to a new empty ArrayList without querying.
     */
    public CompletableFuture<Collection<Person>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Person> list = personService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Null or empty ids and an empty query result both end in an empty HashMap. Rows are keyed by
     * id, and if two rows share an id the later one in iteration order wins, because the merge
     * function keeps its second argument.
     */
    public CompletableFuture<Map<Long, Person>> selectMapByIds(List<Long> ids) {
        Collection<Person> list = CollectionUtils.isEmpty(ids) ? null : personService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Map<Long, Person> map = list.stream().collect(Collectors.toMap(Person::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Exact match on the uuid column; MyBatis-Plus getOne(wrapper) throws when several rows match,
     * so uuid is treated as unique.
     */
    public CompletableFuture<Person> selectOneByUuid(String uuid) {
        QueryWrapper<Person> wp = new QueryWrapper<>();
        wp.lambda().eq(Person::getUuid, uuid);
        Person one = personService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<Person>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Person> wp = new QueryWrapper<>();
        wp.lambda().in(Person::getUuid, uuids);
        List<Person> list = personService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Same IN query as selectListByUuids, then indexed by uuid; duplicate uuids keep the last row
     * seen, and no match gives an empty HashMap.
     */
    public CompletableFuture<Map<String, Person>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Person> wp = new QueryWrapper<>();
        wp.lambda().in(Person::getUuid, uuids);
        List<Person> list = personService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Map<String, Person> map = list.stream().collect(Collectors.toMap(Person::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * Runs the caller-built wrapper unchanged, so filters, ordering and paging all come from the
     * caller.
     */
    public CompletableFuture<List<Person>> selectListByWrapper(QueryWrapper<Person> wp) throws Exception {
        List<Person> list = personService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    /**
     * Chooses the lookup by the account's shape. A value matching the email pattern (a local part,
     * @, a host, then at least one dot-separated label) goes to selectByEmail. Otherwise an
     * 11-digit string starting with 1 and a second digit from 3 to 9 goes to selectByPhone. For
     * example, 13800000000 matches the phone rule, while user@host with no dot matches neither
     * rule and yields a future of null. A null account makes Pattern.matches throw
     * NullPointerException.
     */
    public CompletableFuture<Person> selectByAccount(String account) {
        if (Pattern.matches("^[A-Za-z0-9._+\\u4e00-\\u9fa5-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", account)) {
            return selectByEmail(account);
        }
        if (Pattern.matches("^1[3456789]\\d{9}$", account)) {
            return selectByPhone(account);
        }
        return CompletableFuture.supplyAsync(() -> null, contextAwarePoolExecutor);
    }

    /**
     * getOne runs inside the pool task here, so a failing query shows up as an exceptionally
     * completed future rather than an exception from this call. A null phone fails Spring's
     * assertion at once with IllegalArgumentException.
     */
    public CompletableFuture<Person> selectByPhone(String phone) {
        Assert.notNull(phone, "账号不能为空");
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getPhone, phone);
        return CompletableFuture.supplyAsync(() -> personService.getOne(wp), contextAwarePoolExecutor);
    }

    /**
     * Same flow as selectByPhone, against the email column; selectAuthByEmail and selectByAccount
     * both depend on it.
     */
    public CompletableFuture<Person> selectByEmail(String email) {
        Assert.notNull(email, "账号不能为空");
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEmail, email);
        return CompletableFuture.supplyAsync(() -> personService.getOne(wp), contextAwarePoolExecutor);
    }

    /**
     * The fission code is passed through $.trimToEmpty before the equality match, and the query
     * runs before the future is created.
     */
    public CompletableFuture<Person> getByFissionCode(String fissionCode) throws Exception {
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getFissionCode, $.trimToEmpty(fissionCode));
        Person one = personService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    /**
     * Loads the person synchronously, then builds the Authority in the pool task, using the stored
     * email (or an empty string) as the account. An unknown id completes with null, because
     * builderAuthority returns null for a null person.
     */
    public CompletableFuture<Authority> selectAuthByUserId(long userId) throws Exception {
        Person person = personService.getById(userId);
        return CompletableFuture.supplyAsync(() -> builderAuthority(person, Optional.ofNullable(person).map(Person::getEmail).orElse("")), contextAwarePoolExecutor);
    }

    /**
     * Blocks on selectSocial for the binding that matches both provider and open id. A binding
     * with a non-blank user id is resolved through selectAuthByUserId, which needs that id to
     * parse as a long. Otherwise an Authority is built from the social record alone. Its userId
     * becomes 0, because NumberUtils.toLong returns 0 for a blank string; its account is the
     * provider user id, and both password and salt take the access token.
     */
    public CompletableFuture<Authority> selectByOpenId(String providerId, String openId) throws Exception {
        PersonSocial personSocial = selectSocial(providerId, openId).get();
        if (null == personSocial) {
            return CompletableFuture.supplyAsync(() -> null, contextAwarePoolExecutor);
        }
        if (StringUtils.isNotBlank(personSocial.getUserId())) {
            return selectAuthByUserId(Long.parseLong(personSocial.getUserId()));
        }
        Authority authority = new Authority();
        authority.setPlatform(PlatformEnum.COMMON.name());
        authority.setUserId(NumberUtils.toLong(personSocial.getUserId()));
        authority.setAccount(personSocial.getProviderUserId());
        authority.setShowName(personSocial.getDisplayName());
        authority.setPassword(personSocial.getAccessToken());
        authority.setSalt(personSocial.getAccessToken());
        authority.setEnabled(EnableEnum.ENABLED.getValue());
        return CompletableFuture.supplyAsync(() -> authority, contextAwarePoolExecutor);
    }

    /**
     * Same flow as the two-argument overload, but the binding is found by open id alone, across
     * all providers.
     */
    public CompletableFuture<Authority> selectByOpenId(String openId) throws Exception {
        PersonSocial personSocial = selectSocial(openId).get();
        if (null == personSocial) {
            return CompletableFuture.supplyAsync(() -> null, contextAwarePoolExecutor);
        }
        if (StringUtils.isNotBlank(personSocial.getUserId())) {
            return selectAuthByUserId(Long.parseLong(personSocial.getUserId()));
        }
        Authority authority = new Authority();
        authority.setPlatform(PlatformEnum.COMMON.name());
        authority.setUserId(NumberUtils.toLong(personSocial.getUserId()));
        authority.setAccount(personSocial.getProviderUserId());
        authority.setShowName(personSocial.getDisplayName());
        authority.setPassword(personSocial.getAccessToken());
        authority.setSalt(personSocial.getAccessToken());
        authority.setEnabled(EnableEnum.ENABLED.getValue());
        return CompletableFuture.supplyAsync(() -> authority, contextAwarePoolExecutor);
    }

    /**
     * Blocks on selectByEmail. When a person is found, the returned account is the email passed
     * in, even if blank, which overrides builderAuthority's fallback to the stored email.
     */
    public CompletableFuture<Authority> selectAuthByEmail(String email) throws Exception {
        Person person = selectByEmail(email).get();
        final Authority authority = builderAuthority(person, email);
        if (null != authority) {
            authority.setAccount(email);
        }
        return CompletableFuture.supplyAsync(() -> authority, contextAwarePoolExecutor);
    }

    /**
     * Mirror of selectAuthByEmail: when a person is found, the account becomes the given phone,
     * not the stored email.
     */
    public CompletableFuture<Authority> selectAuthByPhone(String phone) throws Exception {
        Person person = selectByPhone(phone).get();
        final Authority authority = builderAuthority(person, phone);
        if (null != authority) {
            authority.setAccount(phone);
        }
        return CompletableFuture.supplyAsync(() -> authority, contextAwarePoolExecutor);
    }

    /**
     * Returns null for a null person. The account is the given value unless it is blank, in which
     * case it is the stored email or an empty string. The show name prefers realname and falls
     * back to nickname when realname is blank. The platform code is looked up through
     * PlatformEnum.Opt and falls back to COMMON when the lookup yields null, so the platform field
     * always gets an enum name.
     */
    public Authority builderAuthority(Person person, String account) {
        if (null == person) {
            return null;
        }
        Authority authority = new Authority();
        if (StringUtils.isBlank(account)) {
            authority.setAccount(Optional.ofNullable(person).map(x -> x.getEmail()).orElse(""));
        } else {
            authority.setAccount(account);
        }
        authority.setUserId(person.getId());
        authority.setShowName(StringUtils.isNotBlank(person.getRealname()) ? person.getRealname() : person.getNickname());
        authority.setPassword(person.getPassword());
        authority.setSalt(person.getSalt());
        PlatformEnum platformEnum = Optional.ofNullable(PlatformEnum.Opt.INSTANCE().valueGet($.val(person.getPlatform()))).orElse(PlatformEnum.COMMON);
        authority.setPlatform(platformEnum.name());
        authority.setEnabled(person.getEnabled());
        return authority;
    }

    /**
     * Convenience overload that passes gender SECRET and the current moment as birthday.
     */
    public CompletableFuture<Boolean> createByEmail(String email, String uuid,
                                                    String nickName, String pass) {
        return createByEmail(email, uuid, nickName, pass, GenderTypeEnum.SECRET.getValue(),
                LocalDateTime.now());
    }

    /**
     * Builds an enabled Person with a new 32-character salt from IdWorker.get32UUID and stores
     * md5Hex(pass + salt) as the password; updatePassword checks against the same order of
     * concatenation. Nickname and realname both start as nickName, inject marks an email sign-up,
     * platform is COMMON and integral starts at 100. Birthday must be non-null because toLocalDate
     * is called on it, and only its date part is kept. The future holds save's boolean result.
     */
    public CompletableFuture<Boolean> createByEmail(String email, String uuid,
                                                    String nickName, String pass,
                                                    int sex, LocalDateTime birthday) {
        LocalDateTime now = LocalDateTime.now();
        String salt = IdWorker.get32UUID();
        Person person = new Person();
        person.setEnabled(EnableEnum.ENABLED.getValue());
        person.setCreateTime(now);
        person.setUpdateTime(now);
        person.setSalt(salt);
        person.setNickname(nickName);
        person.setRealname(nickName);
        person.setPassword(DigestUtils.md5Hex(pass + salt));
        person.setEmail(email);
        person.setInject(InjectTypeEnum.SIGN_EMAIL.getValue());
        person.setSex(sex);
        person.setBirthday(birthday.toLocalDate());
        person.setPlatform(PlatformEnum.COMMON.getValue());
        person.setIntegral(100);
        person.setUuid(uuid);
        boolean isOk = personService.save(person);
        return CompletableFuture.supplyAsync(() -> isOk, contextAwarePoolExecutor);
    }

    /**
     * Every failure inside the try is logged and turned into a future of false rather than thrown.
     * That covers a blank argument, an unknown user, a stored password that differs from
     * md5Hex(oldPassword + salt), and a null stored password. On success, salt and hash are both
     * replaced together.
     */
    @Deprecated
    public CompletableFuture<Boolean> updatePassword(long userId, String oldPassword, String newPassword) {
        try {
            Person person = personService.getById(userId);
            Preconditions.checkArgument(StringUtils.isNoneBlank(oldPassword) && StringUtils.isNoneBlank(newPassword), "参数错误");
            Preconditions.checkArgument(Objects.nonNull(person), "无效用户编号");
            Preconditions.checkArgument(person.getPassword().equals(DigestUtils.md5Hex(oldPassword + person.getSalt())), "历史密码错误");
            String salt = IdWorker.get32UUID();
            String pass = DigestUtils.md5Hex(newPassword + salt);
            person.setSalt(salt);
            person.setPassword(pass);
            person.setUpdateTime(LocalDateTime.now());
            boolean isOk = personService.updateById(person);
            return CompletableFuture.supplyAsync(() -> isOk, contextAwarePoolExecutor);
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
        }
        return CompletableFuture.supplyAsync(() -> false, contextAwarePoolExecutor);
    }

    /**
     * Unlike updatePassword, these checks throw IllegalArgumentException to the caller. They fail
     * for a blank password, or for an account that selectByAccount cannot resolve (neither email
     * nor phone shape, or no matching row). No old password is needed; a new salt and hash replace
     * the stored ones.
     */
    @Deprecated
    public CompletableFuture<Boolean> resetPassword(String account, String password) throws Exception {
        Preconditions.checkArgument(StringUtils.isNotBlank(password), "参数为空");
        Person person = selectByAccount(account).get();
        Preconditions.checkArgument(null != person, "无效账号");
        String salt = IdWorker.get32UUID();
        String pass = DigestUtils.md5Hex(password + salt);
        person.setSalt(salt);
        person.setPassword(pass);
        person.setUpdateTime(LocalDateTime.now());
        boolean isOk = personService.updateById(person);
        return CompletableFuture.supplyAsync(() -> isOk, contextAwarePoolExecutor);
    }

    /**
     * Finds the social binding for one provider and provider user id; getOne throws if several
     * rows match.
     */
    public CompletableFuture<PersonSocial> selectSocial(String providerId, String openId) {
        LambdaQueryWrapper<PersonSocial> wp = Wrappers.lambdaQuery();
        wp.eq(PersonSocial::getProviderId, providerId)
                .eq(PersonSocial::getProviderUserId, openId);
        PersonSocial social = personSocialService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> social, contextAwarePoolExecutor);
    }

    /**
     * Matches on provider user id only, so the same open id stored under two providers matches
     * more than one row and makes getOne throw.
     */
    public CompletableFuture<PersonSocial> selectSocial(String openId) {
        LambdaQueryWrapper<PersonSocial> wp = Wrappers.lambdaQuery();
        wp.eq(PersonSocial::getProviderUserId, openId);
        PersonSocial social = personSocialService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> social, contextAwarePoolExecutor);
    }

    /**
     * 查询用户数量
     */
    public CompletableFuture<Long> selectPersonTotal() {
        // Counts only enabled users, not every row.
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEnabled, EnableEnum.ENABLED.getValue());
        long total = personService.count(wp);
        return CompletableFuture.supplyAsync(() -> total, contextAwarePoolExecutor);
    }

    /**
     * 按月统计各注册类型的用户数量
     */
    public CompletableFuture<List<Map<String, Object>>> selectMonthUserInjectGroupBy() {
        // Groups enabled users by creation month and registration type, using MySQL's DATE_FORMAT
        // and grouping on the date alias. Because %m is zero-padded, a row created in March falls
        // under a key ending in /03, and the descending string order is also newest-month first.
        // Each map in the list carries date, item (the inject value) and total keys.
        QueryWrapper<Person> wp = new QueryWrapper();
        wp.select("DATE_FORMAT(create_time,'%Y/%m') date", "inject as item", "count(0) as total");
        wp.eq("enabled", EnableEnum.ENABLED.getValue());
        wp.groupBy("date", "inject").orderByDesc("date");
        List<Map<String, Object>> map = personService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }

    /**
     * 统计各注册类型的用户数量
     */
    public CompletableFuture<Map<String, Object>> selectUserInjectGroupBy() {
        // Counts enabled users per inject value, largest count first. The pool task passes the
        // rows to $.getPairMap with the item and total column names to build the single returned
        // map.
        QueryWrapper<Person> wp = new QueryWrapper();
        wp.select("inject as item", "count(0) as total");
        wp.eq("enabled", EnableEnum.ENABLED.getValue());
        wp.groupBy("inject").orderByDesc("total");
        List<Map<String, Object>> list = personService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "item", "total"), contextAwarePoolExecutor);
    }
}
