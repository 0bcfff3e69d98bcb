/*
 * Mutable bean of a permission's id, name, description, app name, data string and active flag; its
 * validation rules sit on getName, which also fulfils Named.
 */
package kz.mellavia.entitlement.model;

import kz.mellavia.annotation.Mandatory;
import kz.mellavia.model.Named;
import kz.mellavia.validation.ConditionalPattern;
import kz.mellavia.validation.ConditionalPatternValidator;

/**
 * A permission. An item named LOGIN of an app allows login to that app.
 */
public class Item extends NedbObject implements Named {

    /**
     * Request context key that switches on the ConditionalPattern check on getName; set on create.
     */
    public static final String NAMES_VALIDATION_CONDITION_CONTEXT_KEY = "entitlements.item.performUserNamesCheck";

    private Integer id;
    private String name;
    private String description;
    private String appName;
    private String data;
    private Boolean active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Same name rules as Group.
     */
    @Override
    @Mandatory
    @ConditionalPattern(requestContextConditionKey = NAMES_VALIDATION_CONDITION_CONTEXT_KEY, matchType = ConditionalPatternValidator.MatchType.FIND, pattern = "[^a-z0-9-_ ]")
    public String getName() {
        // The pattern is a negated character class, so a FIND hits any character outside it, such
        // as an uppercase letter: for "Login" it matches the "L", for "login" it finds nothing.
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The flag is a Boolean wrapper and may be null, so check it before unboxing.
     */
    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
