/*
 * Holds three integer values from the global parameters response, exposed only through getters, so
 * they come from parsing rather than code.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/** Global server parameters (/views/overall). */
public class AllParam implements Serializable {
    private int lives_times;
    private int help_times;
    private int live_service_offset;

    public int getLives_times() {
        return lives_times;
    }

    public int getHelp_times() {
        return help_times;
    }

    public int getLive_service_offset() {
        return live_service_offset;
    }
}
