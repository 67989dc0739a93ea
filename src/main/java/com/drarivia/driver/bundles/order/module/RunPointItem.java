/*
 * Holds a single run_points string, null until set, with no parsing of its content.
 */
package com.drarivia.driver.bundles.order.module;

public class RunPointItem {

    private String run_points;

    public String getRun_points() {
        return run_points;
    }

    public void setRun_points(String run_points) {
        this.run_points = run_points;
    }
}
