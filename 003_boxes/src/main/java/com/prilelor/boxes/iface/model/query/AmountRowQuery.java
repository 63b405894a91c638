/*
 * Lookup criteria for amount rows; unset numeric fields stay 0, and tradeType is a plain int,
 * unlike the entry's enum.
 */
package com.prilelor.boxes.iface.model.query;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AmountRowQuery {

    private long id;
    private long appId;
    private String account;
    private long sceneId;
    private int tradeType;
    private String tradeNo;

}
