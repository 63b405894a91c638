package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.PersonSocial;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IPersonSocialService extends IService<PersonSocial> {
}
