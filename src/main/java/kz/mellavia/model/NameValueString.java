/*
 * A plain mutable pair of a name and a string value that meets both Named and NameValue through
 * the same getName, with getValue as the value accessor, and is Serializable.
 */
package kz.mellavia.model;

import java.io.Serializable;

import kz.mellavia.jwtauth.client.model.NameValue;

/**
 * A name with a string value: a request parameter or a profile data item.
 */
public class NameValueString implements Named, NameValue, Serializable {

    private String name;
    private String value;

    /**
     * Leaves both fields null until the setters run.
     */
    public NameValueString() {
    }

    public NameValueString(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, e.g. NameValueString{name='x',
        // value='null'}.
        return "NameValueString{name='" + name + '\'' + ", value='" + value + '\'' + '}';
    }
}
