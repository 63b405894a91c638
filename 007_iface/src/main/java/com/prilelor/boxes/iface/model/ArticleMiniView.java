package com.prilelor.boxes.iface.model;

import java.io.Serializable;

/**
 * 文章列表视图: ArticleIFacet, ArticleBallotView 使用, 仅作类型使用
 */
public class ArticleMiniView implements Serializable {
}
