// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * A point on the earth: latitude and longitude in degrees.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GeoPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private double lat;

    private double lon;
}
