// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.term;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * The credentials and identity of a signing-in user.
 */
@Data
@NoArgsConstructor
public class Authority implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private String account;

    private String showName;

    private String password;

    private String salt;

    private String platform;

    private Integer enabled;
}
