/*
 * NameValueString with getName and getValue overridden only to add @Mandatory, leaving the values
 * to the parent; UserRegistrationInfo uses it for profileData items.
 */
package kz.mellavia.entitlement.model;

import kz.mellavia.annotation.Mandatory;
import kz.mellavia.model.NameValueString;

public class ValidatedNameValueString extends NameValueString {

    public ValidatedNameValueString() {}

    public ValidatedNameValueString(String name, String value) {
        super(name, value);
    }

    @Override
    @Mandatory
    public String getName() {
        return super.getName();
    }

    @Override
    @Mandatory
    public String getValue() { return super.getValue(); }

}
