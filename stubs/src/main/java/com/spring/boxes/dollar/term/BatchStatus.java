// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * One status to set on several ids.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BatchStatus<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<K> ids;

    private V status;
}
