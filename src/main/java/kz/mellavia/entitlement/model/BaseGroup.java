/*
 * Mutable bean holding a group's id, name, description, app name and active flag; getName fulfils
 * Named, so a group can be passed wherever a named object is expected.
 */
package kz.mellavia.entitlement.model;

import kz.mellavia.model.Named;

/**
 * Common group fields. Group adds the distribution list, items and profile data.
 */
public class BaseGroup extends NedbObject implements Named {

    private Integer id;
    private String name;
    private String description;
    private String appName;
    private Boolean active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The flag is a Boolean wrapper and may be null, so unboxing it without a check throws a
     * NullPointerException.
     */
    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
