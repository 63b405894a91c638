// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import com.spring.boxes.dollar.support.TreeFunction;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * A place (country, province, city ...) and, once put in a tree, its child places.
 */
@Data
@NoArgsConstructor
public class LocationView implements TreeFunction.Node<LocationView>, Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long parentId;

    private String uuid;

    private String name;

    private String nation;

    private String i18n;

    private Integer enabled;

    private List<LocationView> children;
}
