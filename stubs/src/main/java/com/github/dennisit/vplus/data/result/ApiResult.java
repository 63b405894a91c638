// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Response body: a status code, a message and the data.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApiResult<T> implements Serializable {

    private int code;

    private String message;

    private T data;
}
