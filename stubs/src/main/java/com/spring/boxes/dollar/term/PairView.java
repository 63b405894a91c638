// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * A key and its value.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PairView<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private K key;

    private V value;
}
