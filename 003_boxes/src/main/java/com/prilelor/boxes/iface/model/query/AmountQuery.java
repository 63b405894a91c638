/*
 * Holds lookup keys for an amount query; the primitive longs default to 0 when unset.
 */
package com.prilelor.boxes.iface.model.query;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AmountQuery {

    private long id;
    private long appId;
    private String account;

}
