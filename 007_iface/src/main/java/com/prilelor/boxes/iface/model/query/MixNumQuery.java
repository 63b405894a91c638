package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.io.Serializable;

/**
 * Description: 根据不同类型熟悉混合在一起的时候，指定各种类型的数量
 **/

@ApiModel(description = "招聘混合模型")
// 提供内部类 建造者 的构造
@Builder()
/** @Builder
 * 基于 builder 设计模式为目标类生成一个 builder API。
 * */
// Data 包含了 @Getter @setter @RequiredArgsConstructor @ToString @EqualsAndHashCode
@Data
public class MixNumQuery implements Serializable {

    @ApiModelProperty(value = "热门的")
    private int hottestNum;

    @ApiModelProperty(value = "有名的")
    private int starletNum;

    @ApiModelProperty(value = "相关的")
    private int relatedNum;

    /**
     * Parameter order matches the field order, which the generated builder relies on when it calls
     * this constructor.
     */
    public MixNumQuery(int hottest, int starlet, int relate) {
        this.hottestNum = hottest;
        this.starletNum = starlet;
        this.relatedNum = relate;
    }

    // 默认每种类型各取 10 个
    public MixNumQuery() {
        // Only this constructor applies the default of 10; builder fields left unset stay 0.
        this(10, 10, 10);
    }
}
