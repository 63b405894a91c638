/*
 * Lazily created Spring service for PersonSocial; every method comes from MyBatis-Plus ServiceImpl
 * through PersonSocialMapper, with nothing added.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.PersonSocial;
import com.prilelor.boxes.mould.mapper.PersonSocialMapper;
import com.prilelor.boxes.mould.service.IPersonSocialService;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class PersonSocialServiceImpl extends ServiceImpl<PersonSocialMapper, PersonSocial> implements IPersonSocialService {
}
