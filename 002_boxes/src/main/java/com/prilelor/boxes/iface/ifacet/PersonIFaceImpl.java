/*
 * Manages user accounts stored as Person rows: registration by email or phone, profile edits,
 * password and contact changes, online flags, and view lookups. Writes load the row through
 * IPersonService, change fields, and save it back with updateById. Read views come from
 * DataTemplate, except that the phone and email lookups first resolve the row id themselves. The
 * single-field update methods build a sparse PersonEntry and route it through updatePerson, so its
 * skip rules decide what changes. Argument checks use Guava Preconditions, which throw
 * IllegalArgumentException on failure.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.PersonEntry;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.space.PersonIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.malloc.entity.Person;
import com.prilelor.boxes.mould.malloc.service.IPersonService;
import com.spring.boxes.dollar.DigestUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.TimeUtils;
import com.spring.boxes.dollar.enums.EducationEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.HouseTypeEnum;
import com.spring.boxes.dollar.enums.InjectTypeEnum;
import com.spring.boxes.dollar.enums.MarryTypeEnum;
import com.spring.boxes.dollar.enums.MonthWageEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersonIFaceImpl implements PersonIFace {

    private static final Logger log = LoggerFactory.getLogger(PersonIFaceImpl.class);

    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private IPersonService personService;


    /**
     * Registration is idempotent on the email. If queryMiniViewByEmail finds a row, this returns
     * true without touching it, so a second call with a different password leaves the first
     * password in place. A blank email fails that lookup's check before anything is saved.
     * Otherwise a new row is filled with defaults and saved, and the returned boolean is the save
     * result.
     */
    @Override
    public boolean createByEmail(String email, String nickname, String password, String avatar, int sex, LocalDateTime birthday) {

        PersonView one = queryMiniViewByEmail(email);
        if (Objects.nonNull(one)) {
            return true;
        }

        LocalDateTime now = LocalDateTime.now();
        // Each account gets a fresh 32-character random salt. The stored password is the MD5 hex
        // of the password with this salt, and updatePassword recomputes it the same way to verify.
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
        // Age and astrology are derived only when a birthday is given; with a null birthday both
        // stay unset.
        if (Objects.nonNull(birthday)) {
            person.setAge(TimeUtils.getAge(birthday));
            person.setAstrology(TimeUtils.getAstrologyName(birthday));
        }
        person.setSalt(salt);
        person.setPassword(DigestUtils.md5Hex(password, salt));
        person.setEmail(email);
        // The email is also written into the phone column, so a lookup by phone with this email
        // string finds the account.
        person.setPhone(email);
        person.setAvatar(avatar);
        person.setInject(InjectTypeEnum.SIGN_EMAIL.getValue());
        // New accounts start with 100 integral points and every optional profile attribute set to
        // its SECRET value.
        person.setIntegral(100);
        person.setPlatform(PlatformEnum.COMMON.getValue());
        person.setMarry(MarryTypeEnum.SECRET.getValue());
        person.setHouse(HouseTypeEnum.SECRET.getValue());
        person.setSalary(MonthWageEnum.SECRET.getValue());
        person.setEducation(EducationEnum.SECRET.getValue());

        return personService.save(person);
    }

    /**
     * Same flow as createByEmail, keyed on phone. An existing phone returns true with no write,
     * and the phone string is also stored as the email.
     */
    @Override
    public boolean createByPhone(String phone, String nickname, String password, String avatar, int sex, LocalDateTime birthday) {

        PersonView one = queryMiniViewByPhone(phone);
        if (Objects.nonNull(one)) {
            return true;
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
        if (Objects.nonNull(birthday)) {
            person.setAge(TimeUtils.getAge(birthday));
            person.setAstrology(TimeUtils.getAstrologyName(birthday));
        }
        person.setSalt(salt);
        person.setPassword(DigestUtils.md5Hex(password, salt));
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

        return personService.save(person);
    }

    /**
     * Applies a partial update. Each field is copied only when it carries a value: greater than
     * zero for numbers, non-blank for strings, non-empty for lists. As a result, zero, blank or
     * empty input never clears a stored value. A null entry, or an id with no row, throws before
     * any write.
     */
    @Override
    public boolean updatePerson(PersonEntry entry) {

        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");

        Person person = personService.getById(entry.getId());
        Preconditions.checkArgument(Objects.nonNull(person), "无效的用户编号");

        if (entry.getHouse() > 0) person.setHouse(entry.getHouse());
        if (StringUtils.isNotBlank(entry.getAvatar())) person.setAvatar(entry.getAvatar());

        // A new birthday also recomputes age and astrology, so the three fields stay consistent.
        if (Objects.nonNull(entry.getBirthday())) {
            person.setBirthday(entry.getBirthday());
            person.setAge(TimeUtils.getAge(entry.getBirthday()));
            person.setAstrology(TimeUtils.getAstrologyName(entry.getBirthday()));
        }

        if (entry.getMarry() > 0) person.setMarry(entry.getMarry());
        if (entry.getEducation() > 0) person.setEducation(entry.getEducation());
        if (entry.getHeight() > 0) person.setHeight(entry.getHeight());
        if (entry.getPhysique() > 0) person.setPhysique(entry.getPhysique());

        if (entry.getMount() > 0) person.setMount(entry.getMount());
        if (entry.getSalary() > 0) person.setSalary(entry.getSalary());
        if (entry.getSex() > 0) person.setSex(entry.getSex());

        // Lists are flattened into one string column by JoiningUtils.joinList and replace the
        // stored value entirely rather than merging with it.
        if (CollectionUtils.isNotEmpty(entry.getAlbums())) person.setAlbums(JoiningUtils.joinList(entry.getAlbums()));
        if (StringUtils.isNotBlank(entry.getNickname())) person.setNickname(entry.getNickname());
        if (StringUtils.isNotBlank(entry.getRealName())) person.setRealname(entry.getRealName());
        if (StringUtils.isNotBlank(entry.getVocation())) person.setVocation(entry.getVocation());
        if (CollectionUtils.isNotEmpty(entry.getTags())) person.setTags(JoiningUtils.joinList(entry.getTags()));
        if (StringUtils.isNotBlank(entry.getSignature())) person.setSignature(entry.getSignature());

        // Latitude and longitude are written as a pair when either is non-zero. For example,
        // latitude 0.0 with longitude 120.5 stores latitude 0.0 alongside the new longitude. When
        // both are zero, the location is left unchanged.
        if (entry.getLatitude() != 0.0 || entry.getLongitude() != 0.0) {
            person.setLatitude(entry.getLatitude());
            person.setLongitude(entry.getLongitude());
        }

        // updateTime is stamped even when no field passed its check, so an otherwise empty entry
        // still saves the row with a new time.
        person.setUpdateTime(LocalDateTime.now());

        return personService.updateById(person);
    }

    /**
     * Sets a new password without checking the old one and generates a fresh salt, replacing the
     * old salt. A blank password or an unknown id throws.
     */
    @Override
    public boolean resetPassword(long userId, String password) {

        Preconditions.checkArgument(StringUtils.isNotBlank(password), "参数为空");

        Person one = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(one), "无效用户编号");

        String salt = IdWorker.get32UUID();
        String pass = DigestUtils.md5Hex(password, salt);

        one.setSalt(salt);
        one.setPassword(pass);
        one.setUpdateTime(LocalDateTime.now());

        return personService.updateById(one);
    }

    /**
     * The old password, hashed with the stored salt, must equal the stored hash, otherwise this
     * throws. On success the salt is regenerated as well, so the new hash never reuses the old
     * salt.
     */
    @Override
    public boolean updatePassword(long userId, String oldPassword, String newPassword) {

        Preconditions.checkArgument(StringUtils.isNotBlank(oldPassword) && StringUtils.isNotBlank(newPassword), "参数错误");

        Person person = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(person), "无效用户编号");

        Preconditions.checkArgument(person.getPassword().equals(DigestUtils.md5Hex(oldPassword, person.getSalt())), "历史密码错误");

        String salt = IdWorker.get32UUID();
        String pass = DigestUtils.md5Hex(newPassword, salt);

        person.setSalt(salt);
        person.setPassword(pass);
        person.setUpdateTime(LocalDateTime.now());

        return personService.updateById(person);
    }

    /**
     * Rejects the phone only when it already belongs to a different row; a phone nobody holds, or
     * the user's own phone, passes. The owner lookup takes the row with the lowest id via
     * orderByAsc. An unknown userId throws.
     */
    @Override
    public boolean updatePhone(long userId, String phone) {

        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getPhone, phone)
                .orderByAsc(Person::getId);

        Person bind = personService.getOne(wp);

        Person curr = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(curr), "无效用户信息");

        if (Objects.nonNull(bind) && !bind.getId().equals(curr.getId())) {
            throw new IllegalArgumentException("手机号已被使用");
        }

        curr.setPhone(phone);

        return personService.updateById(curr);
    }

    /**
     * Mirrors updatePhone for the email column, with the same exception for the user's own row in
     * the uniqueness check.
     */
    @Override
    public boolean updateEmail(long userId, String email) {

        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEmail, email)
                .orderByAsc(Person::getId);

        Person bind = personService.getOne(wp);

        Person curr = personService.getById(userId);
        Preconditions.checkArgument(Objects.nonNull(curr), "无效用户信息");

        if (Objects.nonNull(bind) && !bind.getId().equals(curr.getId())) {
            throw new IllegalArgumentException("邮箱地址已被使用");
        }

        curr.setEmail(email);

        return personService.updateById(curr);
    }

    /**
     * Validates the avatar, then builds an entry carrying only the id and avatar for updatePerson.
     * Its skip rules leave every other column as stored.
     */
    @Override
    public boolean updateAvatar(long userId, String avatar) {

        Preconditions.checkArgument(StringUtils.isNotBlank(avatar), "头像为空");

        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setAvatar(avatar);

        return updatePerson(entry);
    }

    @Override
    public boolean updateLocation(long userId, double lat, double lon) {

        // Rejects only the point where both coordinates are 0.0, which is the same condition
        // updatePerson uses to decide whether to write the location.
        Preconditions.checkArgument(lat != 0.0 || lon != 0.0, "为空为空");

        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setLatitude(lat);
        entry.setLongitude(lon);

        return updatePerson(entry);
    }

    /**
     * Like updateAvatar, this passes a sparse entry with only the signature, after rejecting a
     * blank one.
     */
    @Override
    public boolean updateSignature(long userId, String signature) {

        Preconditions.checkArgument(StringUtils.isNotBlank(signature), "签名为空");

        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setSignature(signature);

        return updatePerson(entry);
    }

    /**
     * The albums list must be non-empty here, and updatePerson then replaces the whole joined
     * column with it.
     */
    @Override
    public boolean updateAlbums(long userId, List<String> albums) {

        Preconditions.checkArgument(CollectionUtils.isNotEmpty(albums), "相册为空");

        PersonEntry entry = new PersonEntry();
        entry.setId(userId);
        entry.setAlbums(albums);

        return updatePerson(entry);
    }

    /**
     * Ids with no row are ignored by listByIds; if none match, this returns true without writing.
     * Each found row gets the online value and its own timestamp, and all are saved in one batch
     * update. online must be non-null once any row is found, since getValue is called on it.
     */
    @Override
    public boolean updateOnlineByIds(List<Long> ids, YesOrNoEnum online) {

        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        List<Person> list = personService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) return true;

        list.forEach(e -> {
            e.setOnline(online.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return personService.updateBatchById(list);
    }

    /**
     * The small and mini views by id come straight from DataTemplate, with no checks added in this
     * class.
     */
    @Override
    public PersonView querySmallViewById(long userId) {
        return dataTemplate.getPersonSmallView(userId);
    }

    @Override
    public List<PersonView> querySmallViewByIds(List<Long> userIds) {
        return dataTemplate.getPersonSmallView(userIds);
    }

    @Override
    public PersonView queryMiniViewById(long userId) {
        return dataTemplate.getPersonMiniView(userId);
    }

    /**
     * A blank phone throws. The row with the lowest matching id is resolved first, and null is
     * returned when none matches; otherwise DataTemplate builds the mini view from that id.
     * createByPhone relies on the null return to decide whether to insert.
     */
    @Override
    public PersonView queryMiniViewByPhone(String phone) {

        Preconditions.checkArgument(StringUtils.isNotBlank(phone), "账号不能为空");

        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getPhone, phone)
                .orderByAsc(Person::getId);

        Person one = personService.getOne(wp);

        if (Objects.isNull(one)) {
            return null;
        }

        return dataTemplate.getPersonMiniView(one.getId().longValue());
    }

    /**
     * Same lookup on the email column; createByEmail treats a null result as the signal to
     * register.
     */
    @Override
    public PersonView queryMiniViewByEmail(String email) {

        Preconditions.checkArgument(StringUtils.isNotBlank(email), "账号不能为空");

        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEmail, email)
                .orderByAsc(Person::getId);

        Person one = personService.getOne(wp);

        if (Objects.isNull(one)) {
            return null;
        }

        return dataTemplate.getPersonMiniView(one.getId().longValue());
    }

    @Override
    public List<PersonView> queryMiniViewByIds(List<Long> userIds) {
        return dataTemplate.getPersonMiniView(userIds);
    }

}
