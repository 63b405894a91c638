/*
 * Declares person data keyed by userId. It has small and mini views by id, list, phone or email,
 * and account creation by email or phone with signature, name, salt, gender and birth time. It
 * also has setters for single fields and an online flag over a list of users.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.PersonEntry;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.spring.boxes.dollar.enums.YesOrNoEnum;

import java.time.LocalDateTime;
import java.util.List;

public interface PersonIFace {

    PersonView querySmallViewById(long userId);

    List<PersonView> querySmallViewByIds(List<Long> userIdList);

    PersonView queryMiniViewById(long userId);

    /**
     * These two lookups take a String in place of a userId.
     */
    PersonView queryMiniViewByPhone(String phoneNo);

    PersonView queryMiniViewByEmail(String eveAddr);

    List<PersonView> queryMiniViewByIds(List<Long> userIdList);

    boolean updatePerson(PersonEntry entry);

    /**
     * This takes four Strings in a row, so a misordered call still compiles. genderType is a raw
     * int.
     */
    boolean createByEmail(String eveAddr, String signature, String pubName, String salt, int genderType, LocalDateTime bornTime);

    boolean createByPhone(String phoneNo, String signature, String pubName, String salt, int genderType, LocalDateTime bornTime);

    /**
     * resetPassword takes only the new value, while updatePassword also takes the old one.
     */
    boolean resetPassword(long userId, String newPass);

    boolean updatePassword(long userId, String oldPass, String newPass);

    boolean updatePhone(long userId, String phoneNo);

    boolean updateEmail(long userId, String eveAddr);

    boolean updateAvatar(long userId, String avatar);

    /**
     * Latitude comes before longitude; both are doubles, so swapping them compiles.
     */
    boolean updateLocation(long userId, double latitude, double longitude);

    boolean updateSignature(long userId, String signature);

    boolean updateAlbums(long userId, List<String> albums);

    /**
     * This is the only bulk setter, and it takes a list of user ids.
     */
    boolean updateOnlineByIds(List<Long> userIdList, YesOrNoEnum online);

}
