/*
 * Finds repeated names among Named elements by adding each upper-cased name to a HashSet and
 * failing on the first add that finds the name already there.
 */
package kz.mellavia.validation;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import kz.mellavia.model.Named;

public class UniqueNamesValidator implements ConstraintValidator<UniqueNames, Collection<?>> {

    @Override
    public boolean isValid(Collection<?> value, ConstraintValidatorContext context) {
        if (value == null) {
            return true;
        }
        Set<String> names = new HashSet<>();
        for (Object item : value) {
            if (item instanceof Named && ((Named) item).getName() != null
                    && !names.add(((Named) item).getName().toUpperCase(Locale.ROOT))) {
                return false;
            }
        }
        return true;
    }
}
