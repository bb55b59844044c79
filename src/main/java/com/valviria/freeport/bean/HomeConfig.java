/*
 * Holds the home tab list read from the bundled config, where index is the list of top tabs and
 * each entry is a HomeIndexInfo with its own sub-tabs.
 */
package com.valviria.freeport.bean;

import com.valviria.freeport.bean.home.HomeIndexInfo;

import java.util.List;

/** The bundled home config (assets/home_config.json). */
public class HomeConfig {
    private List<HomeIndexInfo> index;

    public List<HomeIndexInfo> getIndex() {
        return index;
    }

    public void setIndex(List<HomeIndexInfo> index) {
        this.index = index;
    }
}
