package com.prilelor.boxes.mould.common.entity;

import java.io.Serializable;

/**
 * 操作日志: BureauIFace.operationList 的筛选条件, 仅作类型使用
 */
public class Operation implements Serializable {
}
