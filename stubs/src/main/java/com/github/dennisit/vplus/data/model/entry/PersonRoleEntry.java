// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.model.entry;

import java.io.Serializable;

/**
 * Request body type; callers use it as a parameter type only.
 */
public class PersonRoleEntry implements Serializable {
}
