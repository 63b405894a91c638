/*
 * A MyBatis-Plus entity mapped to table i18n, with Swagger annotations describing it for API docs.
 * Each row holds one key within an application and its text in the language columns en, zh, zh_tw,
 * zh_hk, ja, ko, fr, de and it. It also carries a sort weight, an enabled flag and create and
 * update times. Setters return this so calls can be chained. equals and hashCode both cover all
 * sixteen fields null-safely, and canEqual lets subclasses narrow equality.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * I18n对象
 */
@TableName("i18n")
@ApiModel(value = "I18n对象",description = "国际化语言")
public class I18n implements Serializable{

  /**
   * Fixed serialization version, so serialized instances stay readable as long as this value is
   * left unchanged.
   */
  private static final long serialVersionUID=1L;
  /*
   * 自增主键
   */
  @ApiModelProperty("自增主键")
  @TableId(value = "id",type = IdType.AUTO)
  private Long id;
  /*
   * 站内应用编号
   */
  @ApiModelProperty("站内应用编号")
  @TableField("app_id")
  private Long appId;
  /*
   * Key
   */
  @ApiModelProperty("Key")
  @TableField("`key`")
  private String key;
  /*
   * en
   */
  @ApiModelProperty("en")
  @TableField("en")
  private String en;
  /*
   * zh
   */
  @ApiModelProperty("zh")
  @TableField("zh")
  private String zh;
  /*
   * zh_tw
   */
  @ApiModelProperty("zh_tw")
  @TableField("zh_tw")
  private String zhTw;
  /*
   * zh_hk
   */
  @ApiModelProperty("zh_hk")
  @TableField("zh_hk")
  private String zhHk;
  /*
   * ja
   */
  @ApiModelProperty("ja")
  @TableField("ja")
  private String ja;
  /*
   * ko
   */
  @ApiModelProperty("ko")
  @TableField("ko")
  private String ko;
  /*
   * fr
   */
  @ApiModelProperty("fr")
  @TableField("fr")
  private String fr;
  /*
   * de
   */
  @ApiModelProperty("de")
  @TableField("de")
  private String de;
  /*
   * it
   */
  @ApiModelProperty("it")
  @TableField("it")
  private String it;
  /*
   * 排序权重
   */
  @ApiModelProperty("排序权重")
  @TableField("sort")
  private Integer sort;
  /*
   * 记录有效性
   */
  @ApiModelProperty("记录有效性")
  @TableField("enabled")
  private Integer enabled;
  /*
   * 创建时间
   */
  @ApiModelProperty("创建时间")
  @TableField("create_time")
  private LocalDateTime createTime;
  /*
   * 更新时间
   */
  @ApiModelProperty("更新时间")
  @TableField("update_time")
  private LocalDateTime updateTime;

  /**
   * Getters return fields exactly as stored; since every field is a wrapper or reference type, any
   * of them may be null.
   */
  public Long getId() {
    return this.id;
  }

  public Long getAppId() {
    return this.appId;
  }

  /**
   * The key column is backtick-quoted in its TableField mapping so SQL does not read key as a
   * keyword.
   */
  public String getKey() {
    return this.key;
  }

  public String getEn() {
    return this.en;
  }

  public String getZh() {
    return this.zh;
  }

  public String getZhTw() {
    return this.zhTw;
  }

  public String getZhHk() {
    return this.zhHk;
  }

  public String getJa() {
    return this.ja;
  }

  public String getKo() {
    return this.ko;
  }

  public String getFr() {
    return this.fr;
  }

  public String getDe() {
    return this.de;
  }

  public String getIt() {
    return this.it;
  }

  public Integer getSort() {
    return this.sort;
  }

  public Integer getEnabled() {
    return this.enabled;
  }

  public LocalDateTime getCreateTime() {
    return this.createTime;
  }

  public LocalDateTime getUpdateTime() {
    return this.updateTime;
  }

  /**
   * Each setter assigns its field and returns this, allowing chains such as new
   * I18n().setAppId(1L).setKey("k"). Nothing is validated, so nulls are accepted.
   */
  public I18n setId(final Long id) {
    this.id = id;
    return this;
  }

  public I18n setAppId(final Long appId) {
    this.appId = appId;
    return this;
  }

  public I18n setKey(final String key) {
    this.key = key;
    return this;
  }

  public I18n setEn(final String en) {
    this.en = en;
    return this;
  }

  public I18n setZh(final String zh) {
    this.zh = zh;
    return this;
  }

  public I18n setZhTw(final String zhTw) {
    this.zhTw = zhTw;
    return this;
  }

  public I18n setZhHk(final String zhHk) {
    this.zhHk = zhHk;
    return this;
  }

  public I18n setJa(final String ja) {
    this.ja = ja;
    return this;
  }

  public I18n setKo(final String ko) {
    this.ko = ko;
    return this;
  }

  public I18n setFr(final String fr) {
    this.fr = fr;
    return this;
  }

  public I18n setDe(final String de) {
    this.de = de;
    return this;
  }

  public I18n setIt(final String it) {
    this.it = it;
    return this;
  }

  public I18n setSort(final Integer sort) {
    this.sort = sort;
    return this;
  }

  /**
   * enabled is a plain Integer, and this class attaches no meaning to its values.
   */
  public I18n setEnabled(final Integer enabled) {
    this.enabled = enabled;
    return this;
  }

  /**
   * This class never fills the create or update time itself; these fields hold whatever the caller
   * or mapper sets.
   */
  public I18n setCreateTime(final LocalDateTime createTime) {
    this.createTime = createTime;
    return this;
  }

  public I18n setUpdateTime(final LocalDateTime updateTime) {
    this.updateTime = updateTime;
    return this;
  }

  /**
   * Builds the text through the getters in declaration order. Null fields print as null, and every
   * language text is included in full.
   */
  public String toString() {
    return "I18n(id=" + this.getId()
            + ", appId=" + this.getAppId()
            + ", key=" + this.getKey()
            + ", en=" + this.getEn()
            + ", zh=" + this.getZh()
            + ", zhTw=" + this.getZhTw()
            + ", zhHk=" + this.getZhHk()
            + ", ja=" + this.getJa()
            + ", ko=" + this.getKo()
            + ", fr=" + this.getFr()
            + ", de=" + this.getDe()
            + ", it=" + this.getIt()
            + ", sort=" + this.getSort()
            + ", enabled=" + this.getEnabled()
            + ", createTime=" + this.getCreateTime()
            + ", updateTime=" + this.getUpdateTime()
            + ")";
  }

  /**
   * Compares field by field: two nulls count as equal, while a null against a value does not.
   */
  public boolean equals(final Object o) {
    // The same reference returns true without reading any field.
    if (o == this) return true;
    // Rejects null and any non-I18n object, since instanceof is false for null.
    if (!(o instanceof I18n)) return false;
    final I18n other = (I18n) o;
    // Asks the other object whether it accepts this one, so a subclass overriding canEqual can
    // refuse and keep equals symmetric.
    if (!other.canEqual((Object) this)) return false;
    // The check order (en, sort and enabled before key) differs from declaration order, but every
    // field is compared, so the result is unaffected.
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    // Each ternary tests for null first, so equals is never called on a null value.
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$appId = this.getAppId();
    final Object other$appId = other.getAppId();
    if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) return false;
    final Object this$en = this.getEn();
    final Object other$en = other.getEn();
    if (this$en == null ? other$en != null : !this$en.equals(other$en)) return false;
    final Object this$sort = this.getSort();
    final Object other$sort = other.getSort();
    if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
    final Object this$enabled = this.getEnabled();
    final Object other$enabled = other.getEnabled();
    if (this$enabled == null ? other$enabled != null : !this$enabled.equals(other$enabled)) return false;
    final Object this$key = this.getKey();
    final Object other$key = other.getKey();
    if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
    final Object this$zh = this.getZh();
    final Object other$zh = other.getZh();
    if (this$zh == null ? other$zh != null : !this$zh.equals(other$zh)) return false;
    final Object this$zhTw = this.getZhTw();
    final Object other$zhTw = other.getZhTw();
    if (this$zhTw == null ? other$zhTw != null : !this$zhTw.equals(other$zhTw)) return false;
    final Object this$zhHk = this.getZhHk();
    final Object other$zhHk = other.getZhHk();
    if (this$zhHk == null ? other$zhHk != null : !this$zhHk.equals(other$zhHk)) return false;
    final Object this$ja = this.getJa();
    final Object other$ja = other.getJa();
    if (this$ja == null ? other$ja != null : !this$ja.equals(other$ja)) return false;
    final Object this$ko = this.getKo();
    final Object other$ko = other.getKo();
    if (this$ko == null ? other$ko != null : !this$ko.equals(other$ko)) return false;
    final Object this$fr = this.getFr();
    final Object other$fr = other.getFr();
    if (this$fr == null ? other$fr != null : !this$fr.equals(other$fr)) return false;
    final Object this$de = this.getDe();
    final Object other$de = other.getDe();
    if (this$de == null ? other$de != null : !this$de.equals(other$de)) return false;
    final Object this$it = this.getIt();
    final Object other$it = other.getIt();
    if (this$it == null ? other$it != null : !this$it.equals(other$it)) return false;
    // Timestamps take part, so two rows with identical text but different create or update times
    // are unequal.
    final Object this$createTime = this.getCreateTime();
    final Object other$createTime = other.getCreateTime();
    if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;
    final Object this$updateTime = this.getUpdateTime();
    final Object other$updateTime = other.getUpdateTime();
    if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime)) return false;
    // Reached only when all sixteen fields have matched.
    return true;
  }

  /**
   * Returns true for any I18n, subclasses included; a subclass may override it to limit what it
   * equals.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof I18n;
  }

  /**
   * Combines the same sixteen fields that equals uses, so equal objects hash alike. Because
   * setters change these fields, the hash shifts after mutation, so an instance should not be
   * changed while held in a hash-based collection.
   */
  public int hashCode() {
    // Starting at 1, each field multiplies the running result by 59 and adds the field's hash, or
    // 43 for null. With every field null, the first step gives 1*59+43 = 102 and the next
    // 102*59+43 = 6061.
    final int PRIME = 59;
    int result = 1;
    final Object $id = this.getId();
    // int overflow wraps silently here; only consistency with equals matters for the value.
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $appId = this.getAppId();
    result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
    final Object $en = this.getEn();
    result = result * PRIME + ($en == null ? 43 : $en.hashCode());
    final Object $sort = this.getSort();
    result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
    final Object $enabled = this.getEnabled();
    result = result * PRIME + ($enabled == null ? 43 : $enabled.hashCode());
    final Object $key = this.getKey();
    result = result * PRIME + ($key == null ? 43 : $key.hashCode());
    final Object $zh = this.getZh();
    result = result * PRIME + ($zh == null ? 43 : $zh.hashCode());
    final Object $zhTw = this.getZhTw();
    result = result * PRIME + ($zhTw == null ? 43 : $zhTw.hashCode());
    final Object $zhHk = this.getZhHk();
    result = result * PRIME + ($zhHk == null ? 43 : $zhHk.hashCode());
    final Object $ja = this.getJa();
    result = result * PRIME + ($ja == null ? 43 : $ja.hashCode());
    final Object $ko = this.getKo();
    result = result * PRIME + ($ko == null ? 43 : $ko.hashCode());
    final Object $fr = this.getFr();
    result = result * PRIME + ($fr == null ? 43 : $fr.hashCode());
    final Object $de = this.getDe();
    result = result * PRIME + ($de == null ? 43 : $de.hashCode());
    final Object $it = this.getIt();
    result = result * PRIME + ($it == null ? 43 : $it.hashCode());
    final Object $createTime = this.getCreateTime();
    result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
    final Object $updateTime = this.getUpdateTime();
    result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
    return result;
  }

}
