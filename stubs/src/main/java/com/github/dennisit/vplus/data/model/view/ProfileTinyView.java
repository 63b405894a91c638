// Stand-in for the in-house framework, written from its callers.
package com.github.dennisit.vplus.data.model.view;

import java.io.Serializable;

/**
 * Base of profile views; callers read none of its members.
 */
public class ProfileTinyView implements Serializable {
}
