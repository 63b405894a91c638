// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDate;

/**
 * One day of a check-in calendar: the date and whether the user checked in on it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DailyPunch implements Serializable {

    private static final long serialVersionUID = 1L;

    private LocalDate date;

    private boolean punched;
}
