package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 文章详情视图: ArticleIFacet 的返回数据, 仅作类型使用
 */
public class ArticleFullView implements Serializable {
}
