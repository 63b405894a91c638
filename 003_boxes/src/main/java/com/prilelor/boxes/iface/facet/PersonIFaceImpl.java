/*
 * Manages person accounts: registration by email or phone, admin creation and role assignment,
 * profile edits, and password, phone and email changes, some of them behind captcha checks. It
 * also does bulk flag updates and read queries. All writes load or build Person entities and
 * persist them through IPersonService; role links go through IPersonRoleService. Every read is
 * delegated to DgsQueryIFace named templates, whose JSON is parsed into PersonView. Passwords are
 * stored as the MD5 hex of plaintext plus a fresh salt, and each password write draws a new salt.
 * Captcha-guarded methods verify the code first and then call their unguarded counterparts.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.enums.CaptchaFuncEnum;
import com.prilelor.boxes.iface.model.entry.PersonEntry;
import com.prilelor.boxes.iface.model.entry.PersonRoleEntry;
import com.prilelor.boxes.iface.model.query.PersonQuery;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.server.CaptchaIFace;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.iface.server.PersonIFace;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.service.IPersonRoleService;
import com.prilelor.boxes.mould.service.IPersonService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.TimeUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EducationEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.HouseTypeEnum;
import com.spring.boxes.dollar.enums.InjectTypeEnum;
import com.spring.boxes.dollar.enums.MarryTypeEnum;
import com.spring.boxes.dollar.enums.MonthWageEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.UnModifyMap;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
public class PersonIFaceImpl implements PersonIFace {
    /**
     * Verifies captcha codes, keyed by the target email or phone plus a lowercased function name
     * from CaptchaFuncEnum.
     */
    @Autowired
    private CaptchaIFace captchaIFace;
    /**
     * Backs every read view: each getPerson*View method passes it a template name and a parameter
     * map and parses the JSON it returns.
     */
    @Autowired
    private DgsQueryIFace dgsQueryIFace;
    @Autowired
    private IPersonService personService;
    @Autowired
    private IPersonRoleService personRoleService;

    /**
     * Idempotent on email: if any person already has this email, that person's id is returned and
     * nothing is written, so the nickname, password and other arguments are ignored in that case.
     */
    @Override
    public long createByEmail(String email, String nickname, String password, String avatar, int sex, LocalDate birthday) {
        // The lookup goes through the mini view template, so an existing account is recognised by
        // whatever that template returns for the lowest-id row with this email.
        PersonView one = queryMiniViewByEmail(email);
        if (Objects.nonNull(one)) {
            return one.getId();
        }
        // One timestamp is shared by create and update time, so both columns hold the same value
        // for a freshly registered person.
        LocalDateTime now = LocalDateTime.now();
        String salt = IdWorker.get32UUID();
        Person person = new Person();
        person.setSort(1);
        person.setUuid(IdWorker.getIdStr());
        person.setEnabled(EnableEnum.ENABLED.getValue());
        person.setCreateTime(now);
        person.setUpdateTime(now);
        person.setNickname(nickname);
        person.setRealname(nickname);
        person.setSex(sex);
        person.setBirthday(birthday);
        // A null birthday falls back to today so the age and astrology steps below always receive
        // a non-null date.
        if (Objects.isNull(birthday)) {
            person.setBirthday(now.toLocalDate());
        }
        person.setAge(TimeUtils.getAge(person.getBirthday()));
        person.setAstrology(TimeUtils.getAstrologyName(person.getBirthday()));
        person.setSalt(salt);
        // Stored hash is md5Hex(password + salt); login checks must concatenate in the same order,
        // for example "pw" with salt s hashes the string "pw" followed by s.
        person.setPassword(DigestUtils.md5Hex(password + salt));
        person.setEmail(email);
        person.setPhone(email);
        person.setAvatar(avatar);
        person.setInject(InjectTypeEnum.SIGN_EMAIL.getValue());
        person.setIntegral(100);
        person.setPlatform(PlatformEnum.COMMON.getValue());
        person.setMarry(MarryTypeEnum.SECRET.getValue());
        person.setHouse(HouseTypeEnum.SECRET.getValue());
        person.setSalary(MonthWageEnum.SECRET.getValue());
        person.setEducation(EducationEnum.SECRET.getValue());
        // The returned id relies on the save writing the generated primary key back into the
        // entity.
        personService.save(person);
        return person.getId();
    }

    /**
     * Same registration steps as createByEmail, but deduplicated by phone and marked with the
     * phone sign-up inject type.
     */
    @Override
    public long createByPhone(String phone, String nickname, String password, String avatar, int sex, LocalDate birthday) {
        PersonView one = queryMiniViewByPhone(phone);
        if (Objects.nonNull(one)) {
            return one.getId();
        }
        LocalDateTime now = LocalDateTime.now();
        String salt = IdWorker.get32UUID();
        Person person = new Person();
        person.setSort(1);
        person.setUuid(IdWorker.getIdStr());
        person.setEnabled(EnableEnum.ENABLED.getValue());
        person.setCreateTime(now);
        person.setUpdateTime(now);
        person.setNickname(nickname);
        person.setRealname(nickname);
        person.setSex(sex);
        person.setBirthday(birthday);
        if (Objects.isNull(birthday)) {
            person.setBirthday(now.toLocalDate());
        }
        person.setAge(TimeUtils.getAge(person.getBirthday()));
        person.setAstrology(TimeUtils.getAstrologyName(person.getBirthday()));
        person.setSalt(salt);
        person.setPassword(DigestUtils.md5Hex(password + salt));
        person.setPhone(phone);
        person.setEmail(phone);
        person.setAvatar(avatar);
        person.setInject(InjectTypeEnum.SIGN_PHONE.getValue());
        person.setIntegral(100);
        person.setPlatform(PlatformEnum.COMMON.getValue());
        person.setMarry(MarryTypeEnum.SECRET.getValue());
        person.setHouse(HouseTypeEnum.SECRET.getValue());
        person.setSalary(MonthWageEnum.SECRET.getValue());
        person.setEducation(EducationEnum.SECRET.getValue());
        personService.save(person);
        return person.getId();
    }

    @Override
    public boolean updatePersonRole(PersonRoleEntry entry) {
        LocalDateTime now = LocalDateTime.now();
        Person person = new Person();
        person.setId(entry.getId());
        person.setPhone(entry.getPhone());
        person.setEmail(entry.getEmail());
        person.setSex(entry.getSex());
        person.setSignature(entry.getSignature());
        person.setTags(JoiningUtils.joinList(entry.getTags()));
        person.setIntegral(entry.getIntegral());
        // The level value is narrowed to a long id here, but for new accounts the block below
        // overrides it with 0.
        person.setLevelId((long) ValueUtils.val(entry.getLevel()));
        person.setRealname(entry.getRealname());
        person.setNickname(entry.getNickname());
        person.setEnabled(entry.getEnabled());
        person.setUpdateTime(now);
        person.setPlatform(entry.getPlatform());
        // New-account branch: overrides the caller's platform with the official one and fills in
        // the identity, password and creation fields that an update must not touch.
        if (entry.getId() <= 0) {
            person.setInject(InjectTypeEnum.PLAT_ALLOT.getValue());
            person.setPlatform(PlatformEnum.OFFICIAL.getValue());
            person.setUuid(IdWorker.getIdStr());
            person.setBirthday(now.toLocalDate());
            // new accounts get the e-mail address as initial password
            String salt = IdWorker.get32UUID();
            String pass = DigestUtils.md5Hex(entry.getEmail() + salt);
            person.setSalt(salt);
            person.setPassword(pass);
            person.setLevelId(0L);
            person.setCreateTime(now);
        }
        // Inserts or updates depending on the id. After an insert, person.getId() holds the
        // generated key that the role step below needs.
        personService.saveOrUpdate(person);
        log.info("[添加/更新用户]: {}", person.getId());
        // Roles are written after the person is saved because a new person has no id until the
        // save completes; all links share the same timestamp as the person row.
        personRoleService.upsertBatch(person.getId(), entry.getRoleIds(), now);
        return true;
    }

    @Override
    public boolean updatePerson(PersonEntry entry) {
        // Null entry or unknown id fail fast with IllegalArgumentException before any field is
        // touched.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Person person = personService.getById(entry.getId());
        Preconditions.checkArgument(Objects.nonNull(person), "无效的用户编号");
        if (entry.getHouse() > 0) {
            person.setHouse(entry.getHouse());
        }
        if (StringUtils.isNotBlank(entry.getAvatar())) {
            person.setAvatar(entry.getAvatar());
        }
        // When neither the entry nor the stored row has a signature, a default is placed on the
        // entry so the signature copy further down writes it. For example, a first updateAvatar
        // call for a person with no signature also stores this default.
        if (StringUtils.isBlank(entry.getSignature()) && StringUtils.isBlank(person.getSignature())) {
            entry.setSignature("天青色等烟雨,而我在等你.");
        }
        // The entry's birthday is numeric; a positive value is converted to a date, and age and
        // astrology are recomputed from it together so the three stay consistent.
        if (ValueUtils.val(entry.getBirthday()) > 0) {
            person.setBirthday(TimeUtils.toLocalDate(entry.getBirthday()));
            person.setAge(TimeUtils.getAge(person.getBirthday()));
            person.setAstrology(TimeUtils.getAstrologyName(person.getBirthday()));
        }
        if (entry.getMarry() > 0) {
            person.setMarry(entry.getMarry());
        }
        if (entry.getEducation() > 0) {
            person.setEducation(entry.getEducation());
        }
        if (entry.getHeight() > 0) {
            person.setHeight(entry.getHeight());
        }
        if (entry.getPhysique() > 0) {
            person.setPhysique(entry.getPhysique());
        }
        if (entry.getMount() > 0) {
            person.setMount(entry.getMount());
        }
        if (entry.getState() > 0) {
            person.setState(entry.getState());
        }
        if (entry.getSalary() > 0) {
            person.setSalary(entry.getSalary());
        }
        if (entry.getSex() > 0) {
            person.setSex(entry.getSex());
        }
        if (StringUtils.isNotBlank(entry.getLocation())) {
            person.setLatitude(entry.getLatitude());
        }
        if (CollectionUtils.isNotEmpty(entry.getAlbums())) {
            person.setAlbums(JoiningUtils.joinList(entry.getAlbums()));
        }
        if (StringUtils.isNotBlank(entry.getNickname())) {
            person.setNickname(entry.getNickname());
        }
        if (StringUtils.isNotBlank(entry.getRealname())) {
            person.setRealname(entry.getRealname());
        }
        if (StringUtils.isNotBlank(entry.getVocation())) {
            person.setVocation(entry.getVocation());
        }
        if (CollectionUtils.isNotEmpty(entry.getTags())) {
            person.setTags(JoiningUtils.joinList(entry.getTags()));
        }
        if (StringUtils.isNotBlank(entry.getSignature())) {
            person.setSignature(entry.getSignature());
        }
        // Coordinates are written only as a pair; a latitude without a longitude, or the reverse,
        // leaves both stored values unchanged here.
        if (StringUtils.isNotBlank(entry.getLatitude()) && StringUtils.isNotBlank(entry.getLongitude())) {
            person.setLatitude(entry.getLatitude());
            person.setLongitude(entry.getLongitude());
        }
        // Update time is refreshed on every call, even when no field in the entry passed its
        // check.
        person.setUpdateTime(LocalDateTime.now());
        return personService.updateById(person);
    }

    @Override
    public boolean updatePasswordByUserId(long userId, String password) {
        Preconditions.checkArgument(StringUtils.isNotBlank(password), "参数错误");
        Person one = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(one), "无效用户编号");
        // A new salt on every change means the same password yields a different stored hash each
        // time.
        String salt = IdWorker.get32UUID();
        String pass = DigestUtils.md5Hex(password + salt);
        one.setSalt(salt);
        one.setPassword(pass);
        one.setUpdateTime(LocalDateTime.now());
        return personService.updateById(one);
    }

    @Override
    public boolean updatePasswordByEmail(String email, String password, String captcha) {
        Preconditions.checkArgument(Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", email), "邮箱地址错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(captcha), "验证码错误");
        // The captcha is looked up by the email and the lowercased UPDATE_PASSWORD name, so it
        // must have been issued for that same email and function.
        boolean match = captchaIFace.mathCaptcha(email, CaptchaFuncEnum.UPDATE_PASSWORD.getName().toLowerCase(), captcha);
        Preconditions.checkArgument(match, "验证码错误");
        PersonView person = queryMiniViewByEmail(email);
        Preconditions.checkArgument(Objects.nonNull(person), "账号不存在");
        return updatePasswordByUserId(person.getId(), password);
    }

    @Override
    public boolean updatePasswordByPhone(String phone, String password, String captcha) {
        // Exactly 11 digits: a leading 1, then 3 to 9, then nine more digits. For example,
        // "13800000000" passes and "12800000000" fails.
        Preconditions.checkArgument(Pattern.matches("^1[3456789]\\d{9}$", phone), "手机号码错误");
        Preconditions.checkArgument(StringUtils.isNotBlank(captcha), "验证码错误");
        boolean match = captchaIFace.mathCaptcha(phone, CaptchaFuncEnum.UPDATE_PASSWORD.getName().toLowerCase(), captcha);
        Preconditions.checkArgument(match, "验证码错误");
        PersonView person = queryMiniViewByPhone(phone);
        Preconditions.checkArgument(Objects.nonNull(person), "账号不存在");
        return updatePasswordByUserId(person.getId(), password);
    }

    @Override
    public boolean updatePassword(long userId, String oldPassword, String newPassword) {
        Preconditions.checkArgument(StringUtils.isNotBlank(oldPassword) && StringUtils.isNotBlank(newPassword), "参数错误");
        Person person = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(person), "无效用户编号");
        // person.getPassword() is dereferenced directly, so a row with a null password ends in
        // NullPointerException instead of the argument error.
        Preconditions.checkArgument(person.getPassword().equals(DigestUtils.md5Hex(oldPassword + person.getSalt())), "历史密码错误");
        String salt = IdWorker.get32UUID();
        String pass = DigestUtils.md5Hex(newPassword + salt);
        person.setSalt(salt);
        person.setPassword(pass);
        person.setUpdateTime(LocalDateTime.now());
        return personService.updateById(person);
    }

    @Override
    public boolean updatePhone(long userId, String phone) {
        Preconditions.checkArgument(Pattern.matches("^1[3456789]\\d{9}$", phone), "手机号码错误");
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getPhone, phone).orderByAsc(Person::getId);
        Person bind = personService.getOne(wp);
        Person curr = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(curr), "无效用户信息");
        // Conflict only when the phone belongs to a different person; Long ids are compared with
        // equals, not ==, since boxed values outside the small cache are distinct objects.
        if (Objects.nonNull(bind) && !bind.getId().equals(curr.getId())) {
            throw new IllegalArgumentException("手机号已被使用");
        }
        curr.setPhone(phone);
        return personService.updateById(curr);
    }

    @Override
    public boolean updatePhoneWithCaptcha(long userId, String phone, String captcha) {
        Preconditions.checkArgument(StringUtils.isNotBlank(captcha), "验证码错误");
        boolean match = captchaIFace.mathCaptcha(phone, CaptchaFuncEnum.UPDATE_PHONE.getName().toLowerCase(), captcha);
        log.info("[updatePhone] userId:{} phone:{} match:{}", userId, phone, match);
        Preconditions.checkArgument(match, "验证码错误");
        return updatePhone(userId, phone);
    }

    @Override
    public boolean updateEmail(long userId, String email) {
        Preconditions.checkArgument(Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", email), "邮箱地址错误");
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEmail, email).orderByAsc(Person::getId);
        Person bind = personService.getOne(wp);
        Person curr = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(curr), "无效用户信息");
        if (Objects.nonNull(bind) && !bind.getId().equals(curr.getId())) {
            throw new IllegalArgumentException("邮箱地址已被使用");
        }
        curr.setEmail(email);
        return personService.updateById(curr);
    }

    @Override
    public boolean updateEmailWithCaptcha(long userId, String email, String captcha) {
        Preconditions.checkArgument(StringUtils.isNotBlank(captcha), "验证码错误");
        boolean match = captchaIFace.mathCaptcha(email, CaptchaFuncEnum.UPDATE_EMAIL.getName().toLowerCase(), captcha);
        log.info("[updatePhone] userId:{} email:{} match:{}", userId, email, match);
        Preconditions.checkArgument(match, "验证码错误");
        return updateEmail(userId, email);
    }

    @Override
    public boolean updateAvatar(long userId, String avatar) {
        Preconditions.checkArgument(StringUtils.isNotBlank(avatar), "头像为空");
        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setAvatar(avatar);
        return updatePerson(entry);
    }

    @Override
    public boolean updateLocation(long userId, String lat, String lon) {
        Preconditions.checkArgument(StringUtils.isNotBlank(lat) && StringUtils.isNotBlank(lon), "为空为空");
        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setLatitude(lat);
        entry.setLongitude(lon);
        return updatePerson(entry);
    }

    @Override
    public boolean updateSignature(long userId, String signature) {
        Preconditions.checkArgument(StringUtils.isNotBlank(signature), "签名为空");
        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setSignature(signature);
        return updatePerson(entry);
    }

    @Override
    public boolean updateAlbums(long userId, List<String> albums) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(albums), "相册为空");
        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setAlbums(albums);
        return updatePerson(entry);
    }

    @Override
    public boolean updateOnlineByIds(List<Long> ids, YesOrNoEnum online) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Person> list = personService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setOnline(online.getValue());
            // now() is evaluated per row inside the loop, so update times in one batch can differ
            // slightly.
            e.setUpdateTime(LocalDateTime.now());
        });
        return personService.updateBatchById(list);
    }

    @Override
    public boolean updateStateByIds(List<Long> ids, YesOrNoEnum locked) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Person> list = personService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setState(locked.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return personService.updateBatchById(list);
    }

    @Override
    public boolean createPerson(PersonEntry entry) {
        Person person = new Person();
        BeanUtils.copyProperties(entry, person);
        person.setId(entry.getId());
        person.setPhone(entry.getPhone());
        person.setEmail(entry.getEmail());
        person.setUuid(IdWorker.getIdStr());
        String salt = IdWorker.get32UUID();
        // The plaintext from the entry is hashed with a fresh salt, replacing whatever the bean
        // copy may have placed in the password field.
        String pass = DigestUtils.md5Hex(entry.getPassword() + salt);
        person.setSalt(salt);
        person.setPassword(pass);
        person.setBirthday(TimeUtils.toLocalDate(entry.getBirthday()));
        person.setTags(JoiningUtils.joinList(entry.getTags()));
        // The account is forced enabled and marked as platform-allotted on the official platform,
        // whatever the entry carried.
        person.setEnabled(EnableEnum.ENABLED.getValue());
        person.setInject(InjectTypeEnum.PLAT_ALLOT.getValue());
        person.setPlatform(PlatformEnum.OFFICIAL.getValue());
        return personService.save(person);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Person> list = personService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }
        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        return personService.updateBatchById(list);
    }

    @Override
    public PersonView querySmallViewById(long userId) {
        return getPersonSmallView(userId);
    }

    @Override
    public List<PersonView> querySmallViewByIds(List<Long> userIds) {
        return getPersonSmallView(userIds);
    }

    @Override
    public PersonView queryMiniViewById(long userId) {
        return getPersonMiniView(userId, 0);
    }

    @Override
    public PersonView queryMiniViewById(long userId, long visitorId) {
        return getPersonMiniView(userId, visitorId);
    }

    @Override
    public PersonView queryMiniViewByPhone(String phone) {
        Preconditions.checkArgument(StringUtils.isNotBlank(phone), "账号不能为空");
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getPhone, phone).orderByAsc(Person::getId);
        Person one = personService.getOne(wp);
        if (Objects.isNull(one)) {
            return null;
        }
        // The id found by the direct query is turned into a view through the template, so the
        // result shape matches queryMiniViewById.
        return getPersonMiniView(one.getId(), 0L);
    }

    @Override
    public PersonView queryMiniViewByEmail(String email) {
        Preconditions.checkArgument(StringUtils.isNotBlank(email), "账号不能为空");
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEmail, email).orderByAsc(Person::getId);
        Person one = personService.getOne(wp);
        if (Objects.isNull(one)) {
            return null;
        }
        return getPersonMiniView(one.getId(), 0L);
    }

    @Override
    public List<PersonView> queryMiniViewByIds(List<Long> userIds) {
        return queryMiniViewByIds(userIds, 0L);
    }

    @Override
    public List<PersonView> queryMiniViewByIds(List<Long> userIds, long visitorId) {
        return getPersonMiniView(userIds, visitorId);
    }

    @Override
    public PersonView queryFullViewById(long userId) {
        return getPersonFullView(userId, 0L);
    }

    @Override
    public PersonView queryFullViewById(long userId, long visitorId) {
        return getPersonFullView(userId, visitorId);
    }

    @Override
    public List<PersonView> queryFullViewByIds(List<Long> userIds) {
        return getPersonFullView(userIds, 0L);
    }

    @Override
    public List<PersonView> queryFullViewByIds(List<Long> userIds, long visitorId) {
        return getPersonFullView(userIds, visitorId);
    }

    @Override
    public Pagination<PersonView> queryMiniViewList(PersonQuery query, long visitorId, int page, int size) {
        LambdaQueryWrapper<Person> wp = toQueryWrapper(query);
        Pagination<Person> pagination = personService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Person> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, Person::getId);
        return new Pagination<>(queryMiniViewByIds(idList, visitorId), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public Pagination<PersonView> queryFullViewList(PersonQuery query, long visitorId, int page, int size) {
        LambdaQueryWrapper<Person> wp = toQueryWrapper(query);
        Pagination<Person> pagination = personService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Person> queryList = PaginationPlus.items(pagination);
        List<Long> idList = MoreStream.toListWithDistinct(queryList, Person::getId);
        return new Pagination<>(queryFullViewByIds(idList, visitorId), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    private LambdaQueryWrapper<Person> toQueryWrapper(PersonQuery query) {
        // Builds the list filter. Only enabled persons are included. Numeric filters apply only
        // when positive, strings use LIKE, and collections use IN. For example, sex 2 and nickname
        // "li" give enabled = ENABLED AND sex = 2 AND nickname LIKE '%li%'.
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEnabled, EnableEnum.ENABLED.getValue());
        // A null query yields just the enabled filter plus the ordering below.
        if (Objects.nonNull(query)) {
            if (ValueUtils.val(query.getState()) > 0) {
                wp.eq(Person::getState, query.getState());
            }
            if (ValueUtils.val(query.getAppId()) > 0) {
                wp.eq(Person::getAppId, query.getAppId());
            }
            if (ValueUtils.val(query.getPlatform()) > 0) {
                wp.eq(Person::getPlatform, query.getPlatform());
            }
            if (ValueUtils.val(query.getSex()) > 0) {
                wp.eq(Person::getSex, query.getSex());
            }
            if (StringUtils.isNotBlank(query.getNickname())) {
                wp.like(Person::getNickname, query.getNickname());
            }
            if (StringUtils.isNotBlank(query.getRealName())) {
                wp.like(Person::getRealname, query.getRealName());
            }
            if (StringUtils.isNotBlank(query.getPhone())) {
                wp.like(Person::getPhone, query.getPhone());
            }
            if (StringUtils.isNotBlank(query.getEmail())) {
                wp.like(Person::getEmail, query.getEmail());
            }
            if (ValueUtils.val(query.getId()) > 0) {
                wp.in(Person::getId, query.getId());
            }
            if (CollectionUtils.isNotEmpty(query.getHouse())) {
                wp.in(Person::getHouse, query.getHouse());
            }
            if (CollectionUtils.isNotEmpty(query.getMount())) {
                wp.in(Person::getMount, query.getMount());
            }
            if (CollectionUtils.isNotEmpty(query.getPhysique())) {
                wp.in(Person::getPhysique, query.getPhysique());
            }
        }
        // Sorted by sort, then update time, then id, all descending; the id tiebreak keeps page
        // boundaries stable when the first two keys are equal.
        wp.orderByDesc(Person::getSort);
        wp.orderByDesc(Person::getUpdateTime);
        wp.orderByDesc(Person::getId);
        return wp;
    }

    /**
     * Returns null for non-positive ids without calling the template; otherwise the template
     * receives the id and visitor id and its JSON becomes one view.
     */
    public PersonView getPersonMiniView(long id, long visitorId) {
        if (id <= 0L) {
            return null;
        }
        Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("id", id).put("visitorId", visitorId).build();
        String json = dgsQueryIFace.queryTemplate("getPersonMiniById", immutableMap);
        return JSONUtils.fromJSON(json, PersonView.class);
    }

    public List<PersonView> getPersonMiniView(List<Long> ids, long visitorId) {
        // An empty or null id list returns a new empty list without a remote call.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
                .put("ids", ids).put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getPersonMiniByIds", immutableMap);
        // A null parse result becomes an empty list, and null elements are dropped, so callers get
        // a list with no null entries.
        List<PersonView> list = JSONUtils.fromJSON(json, List.class, PersonView.class);
        return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    public PersonView getPersonSmallView(long id) {
        // Small view takes no visitor id; its template parameters are just the id.
        if (id <= 0L) {
            return null;
        }
        Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
                .put("id", id).build();
        String json = dgsQueryIFace.queryTemplate("getPersonSmallById", immutableMap);
        return JSONUtils.fromJSON(json, PersonView.class);
    }

    public List<PersonView> getPersonSmallView(List<Long> ids) {
        // Same empty-input and null-filtering rules as the mini list variant.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
                .put("ids", ids).build();
        String json = dgsQueryIFace.queryTemplate("getPersonSmallByIds", immutableMap);
        List<PersonView> list = JSONUtils.fromJSON(json, List.class, PersonView.class);
        return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    public PersonView getPersonFullView(long id, long visitorId) {
        // Full view follows the same id guard and parameters as the mini view, using the full-view
        // template.
        if (id <= 0L) {
            return null;
        }
        Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder().put("id", id).put("visitorId", visitorId).build();
        String json = dgsQueryIFace.queryTemplate("getPersonFullById", immutableMap);
        return JSONUtils.fromJSON(json, PersonView.class);
    }

    public List<PersonView> getPersonFullView(List<Long> ids, long visitorId) {
        // The list result is cleaned the same way as the other list views: null becomes empty and
        // null elements are removed.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> immutableMap = UnModifyMap.<String, Object>builder()
                .put("ids", ids).put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getPersonFullByIds", immutableMap);
        List<PersonView> list = JSONUtils.fromJSON(json, List.class, PersonView.class);
        return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

}
