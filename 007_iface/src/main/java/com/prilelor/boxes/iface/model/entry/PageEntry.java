/*
 * Carries a page number and a page size as one serializable value, with Lombok accessors, builder
 * and constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PageEntry implements Serializable {

    protected int page;
    protected int size;

}
