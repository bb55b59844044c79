/*
 * Describes one home tab and its sub-tabs, read from the home config or the server. It is
 * Serializable, so a tab can be written with Java serialization. type is stored as text and parsed
 * to an int on each read.
 */
package com.valviria.freeport.bean.home;

import com.valviria.freeport.util.ParseUtils;

import java.io.Serializable;
import java.util.List;

/** A home tab with its sub-tabs; type picks its page (see FragmentFactory). */
public class HomeIndexInfo implements Serializable {
    private String id;
    private String name;
    /**
     * type is kept as text; getType returns it as an int while setType takes the text.
     */
    private String type;
    /**
     * For a tab to serialize, every element of this list must be Serializable too, and SubIndex
     * implements Serializable, which meets that need.
     */
    private List<SubIndex> sub_index;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return ParseUtils.parseInt(type); }
    public void setType(String type) { this.type = type; }
    public List<SubIndex> getSub_index() { return sub_index; }
    public void setSub_index(List<SubIndex> sub_index) { this.sub_index = sub_index; }

    /** A sub-tab; url for tabs shown as web pages. */
    public static class SubIndex implements Serializable {
        private String id;
        private String name;
        private String url;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
