/*
 * Lazily created Spring service for Amount that adds nothing to the inherited MyBatis-Plus
 * ServiceImpl methods, which reach the table through AmountMapper.
 */
package com.prilelor.boxes.mould.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.prilelor.boxes.mould.entity.Amount;
import com.prilelor.boxes.mould.mapper.AmountMapper;
import com.prilelor.boxes.mould.service.IAmountService;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class AmountServiceImpl extends ServiceImpl<AmountMapper, Amount> implements IAmountService {
}
