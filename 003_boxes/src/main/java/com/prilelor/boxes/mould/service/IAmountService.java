package com.prilelor.boxes.mould.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.prilelor.boxes.mould.entity.Amount;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IAmountService extends IService<Amount> {
}
