/*
 * Contract for looking up persons by email, phone, numeric user id, uuid or a general account
 * string, finding social-login bindings, changing passwords and fetching a small profile view.
 */
package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.model.view.ProfileTinyView;
import com.github.dennisit.vplus.data.security.auth.PassEntry;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.entity.PersonSocial;

public interface PersonIFacet {



    Person selectByEmail(final String email) throws Exception;


    Person selectByPhone(final String phone) throws Exception;


    Person selectByUserId(final long userId) throws Exception;

    Person selectByUuId(final String uuid) throws Exception;


    /**
     * Takes one account string rather than a fixed field like the lookups above.
     */
    Person getPersonByAccount(final String account) throws Exception;


    PersonSocial selectSocial(final String clientId, final String openId) throws Exception;


    PersonSocial selectSocialByOpenId(final String openId) throws Exception;


    /**
     * Every method here declares Exception, so callers must catch or rethrow it.
     */
    boolean resetPassword(final PassEntry.Reset passReset) throws Exception;


    boolean updatePassword(final PassEntry.Update passUpdate) throws Exception;



    ProfileTinyView selectProfileTinyView(final long userId) throws Exception;






}
